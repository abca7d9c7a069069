/*
 * Serializable shop account record holding identity, branch, status, type and balance fields, all
 * as strings, with plain accessors. The three balance fields start as "0", so they read as zero
 * before being set; every other field starts null. toString prints the identity, status and type
 * fields. It leaves out logic_type and all three balances.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

public class ShopInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shop_id;

	private String shop_name;

	private String shop_phone;

	private String branch_id;

	private String branch_name;

	/**
	 * A string flag; nothing here interprets its values.
	 */
	private String is_enabled;

	/**
	 * A String here, unlike the int type field in ShopEditInfo, so moving a value between them
	 * needs a conversion.
	 */
	private String type;

	private String type_title;

	private String shop_operator_name;

	private String logic_type;

	/**
	 * The amounts are strings, so arithmetic needs parsing first. The "0" default means an unset
	 * balance parses as zero, not as null.
	 */
	private String balance = "0";

	private String frozen_balance = "0";

	/**
	 * Each of the three balances is set on its own; the class computes none of them from the
	 * others.
	 */
	private String valid_balance = "0";

	public String getBalance() {
		return balance;
	}

	public String getBranch_id() {
		return branch_id;
	}

	public String getBranch_name() {
		return branch_name;
	}

	public String getFrozen_balance() {
		return frozen_balance;
	}

	public String getIs_enabled() {
		return is_enabled;
	}

	public String getLogic_type() {
		return logic_type;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_operator_name() {
		return shop_operator_name;
	}

	public String getShop_phone() {
		return shop_phone;
	}

	public String getType() {
		return type;
	}

	public String getType_title() {
		return type_title;
	}

	public String getValid_balance() {
		return valid_balance;
	}

	/**
	 * Passing null replaces the "0" default, so getBalance may then return null.
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBranch_id(String branch_id) {
		this.branch_id = branch_id;
	}

	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}

	public void setFrozen_balance(String frozen_balance) {
		this.frozen_balance = frozen_balance;
	}

	public void setIs_enabled(String is_enabled) {
		this.is_enabled = is_enabled;
	}

	public void setLogic_type(String logic_type) {
		this.logic_type = logic_type;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public void setShop_operator_name(String shop_operator_name) {
		this.shop_operator_name = shop_operator_name;
	}

	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setType_title(String type_title) {
		this.type_title = type_title;
	}

	public void setValid_balance(String valid_balance) {
		this.valid_balance = valid_balance;
	}

	@Override
	public String toString() {
		// The balances and logic_type are left out, so logging this object does not show amounts.
		return "ShopInfo [shop_id=" + shop_id + ", shop_name=" + shop_name
				+ ", shop_phone=" + shop_phone + ", branch_id=" + branch_id
				+ ", branch_name=" + branch_name + ", is_enabled=" + is_enabled
				+ ", type=" + type + ", type_title=" + type_title
				+ ", shop_operator_name=" + shop_operator_name + "]";
	}
}
