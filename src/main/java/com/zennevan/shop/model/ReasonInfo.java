/*
 * Serializable reason entry holding an id, a text and an is_enabled string that starts as "2".
 */
package com.zennevan.shop.model;

import java.io.Serializable;

/**
 * 理由
 */
public class ReasonInfo implements Serializable {

	/**
	 * A fixed serial version, so the serialized form is not tied to a computed hash.
	 */
	private static final long serialVersionUID = 1L;

	private int id;

	/**
	 * Defaults to "2" rather than null; the meaning of the values is not defined here.
	 */
	private String is_enabled = "2";

	private String reasonText;

	public int getId() {
		return id;
	}

	public String getIs_enabled() {
		return is_enabled;
	}

	public String getReasonText() {
		return reasonText;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIs_enabled(String is_enabled) {
		this.is_enabled = is_enabled;
	}

	public void setReasonText(String reasonText) {
		this.reasonText = reasonText;
	}

}
