/*
 * Serializable entry pairing an int type with a title and an is_enabled string flag, accessed only
 * through plain getters and setters.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

/**
 * 接单类型
 */
public class ServiceType implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to the string "2" until set.
	 */
	private String is_enabled = "2";
	private int type;
	private String type_title;

	public String getIs_enabled() {
		return is_enabled;
	}

	public int getType() {
		return type;
	}

	public String getType_title() {
		return type_title;
	}

	public void setIs_enabled(String is_enabled) {
		this.is_enabled = is_enabled;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setType_title(String type_title) {
		this.type_title = type_title;
	}

}
