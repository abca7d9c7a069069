/*
 * Serializable order statistics holder: counts of orders by state and two amounts, all kept as
 * strings with plain accessors. Every field starts null. The class does no arithmetic, so totals,
 * or checks such as whether the per-state counts add up to total_order_number, are left to
 * callers. toString prints all eight fields in declaration order.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

/**
 * 订单统计
 */
public class ShopStats implements Serializable {
	/**
	 * 总订单数
	 */
	private String total_order_number;

	/**
	 * 新订单数
	 */
	private String total_new_number;

	/**
	 * 已确认订数
	 */
	private String total_confirm_number;

	/**
	 * 配送单量
	 */
	private String total_delivery_number;

	/**
	 * 已完成单量
	 */
	private String total_finish_number;

	/**
	 * 已取消单量
	 */
	private String total_cancel_number;

	/**
	 * 订单金额
	 */
	private String total_order_amount;

	/**
	 * 实收金额
	 */
	private String total_collect_amount;

	/**
	 * The getters and setters are in alphabetical order, not declaration order.
	 */
	public String getTotal_cancel_number() {
		return total_cancel_number;
	}

	/**
	 * Returns the raw string, or null if never set; parse it before computing with it.
	 */
	public String getTotal_collect_amount() {
		return total_collect_amount;
	}

	public String getTotal_confirm_number() {
		return total_confirm_number;
	}

	public String getTotal_delivery_number() {
		return total_delivery_number;
	}

	public String getTotal_finish_number() {
		return total_finish_number;
	}

	public String getTotal_new_number() {
		return total_new_number;
	}

	public String getTotal_order_amount() {
		return total_order_amount;
	}

	/**
	 * A string, so sorting counts as text puts "10" before "9"; parse them before comparing.
	 */
	public String getTotal_order_number() {
		return total_order_number;
	}

	/**
	 * Any string is accepted, including null or non-numeric text; nothing here checks it.
	 */
	public void setTotal_cancel_number(String total_cancel_number) {
		this.total_cancel_number = total_cancel_number;
	}

	public void setTotal_collect_amount(String total_collect_amount) {
		this.total_collect_amount = total_collect_amount;
	}

	public void setTotal_confirm_number(String total_confirm_number) {
		this.total_confirm_number = total_confirm_number;
	}

	public void setTotal_delivery_number(String total_delivery_number) {
		this.total_delivery_number = total_delivery_number;
	}

	public void setTotal_finish_number(String total_finish_number) {
		this.total_finish_number = total_finish_number;
	}

	public void setTotal_new_number(String total_new_number) {
		this.total_new_number = total_new_number;
	}

	public void setTotal_order_amount(String total_order_amount) {
		this.total_order_amount = total_order_amount;
	}

	public void setTotal_order_number(String total_order_number) {
		this.total_order_number = total_order_number;
	}

	@Override
	public String toString() {
		// Null fields print as "null", so a missing count stays visible in logs instead of reading
		// as zero.
		return "ShopStats [total_order_number=" + total_order_number
				+ ", total_new_number=" + total_new_number
				+ ", total_confirm_number=" + total_confirm_number
				+ ", total_delivery_number=" + total_delivery_number
				+ ", total_finish_number=" + total_finish_number
				+ ", total_cancel_number=" + total_cancel_number
				+ ", total_order_amount=" + total_order_amount
				+ ", total_collect_amount=" + total_collect_amount + "]";
	}

}
