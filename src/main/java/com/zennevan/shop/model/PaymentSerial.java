/*
 * Serializable holder of three strings, serial_number, actual_amount and is_collect, that can
 * render itself as a JSON-style object.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

public class PaymentSerial implements Serializable {

	private String actual_amount;

	private String is_collect;
	private String serial_number;

	public String getActual_amount() {
		return actual_amount;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public String getSerial_number() {
		return serial_number;
	}

	public void setActual_amount(String actual_amount) {
		this.actual_amount = actual_amount;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	@Override
	public String toString() {
		// Each value is wrapped in double quotes as is, so a null field appears as "null" and
		// is_collect stays a string; serial_number A1, for example, gives {"serial_number": "A1",
		// ...}.
		return "{\"serial_number\": \"" + serial_number + "\", \"actual_amount\":\"" + actual_amount + "\", \"is_collect\":" + "\"" + is_collect + "\"}";
	}

}
