/*
 * Serializable pair of strings, an address and a receive_phone, both null until set; the accessors
 * store and return them without checks or conversion.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

public class AddressInfo implements Serializable {

	private String address;

	private String receive_phone;

	public String getAddress() {
		return address;
	}

	public String getReceive_phone() {
		return receive_phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setReceive_phone(String receive_phone) {
		this.receive_phone = receive_phone;
	}

}
