/*
 * Serializable record of one balance entry with six string fields, including amount, balance and
 * create_time; because the amounts are text, any arithmetic or comparison needs parsing first, and
 * the accessors store and return values unchanged.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

public class BalanceRecord implements Serializable {

	/**
	 * Fixing serialVersionUID keeps the version of the serialized form stable across field changes
	 * instead of letting Java compute it from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String amount;
	private String balance;

	private String balance_id;
	private String balance_type;

	private String balance_type_title;
	private String create_time;

	public String getAmount() {
		return amount;
	}

	public String getBalance() {
		return balance;
	}

	public String getBalance_id() {
		return balance_id;
	}

	public String getBalance_type() {
		return balance_type;
	}

	public String getBalance_type_title() {
		return balance_type_title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBalance_id(String balance_id) {
		this.balance_id = balance_id;
	}

	public void setBalance_type(String balance_type) {
		this.balance_type = balance_type;
	}

	public void setBalance_type_title(String balance_type_title) {
		this.balance_type_title = balance_type_title;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
