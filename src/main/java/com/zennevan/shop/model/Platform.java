/*
 * Serializable description of a platform with a string id, a name and an is_enabled flag, all
 * stored and returned unchanged.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

public class Platform implements Serializable {

	private String platform_id;

	/**
	 * Starts as the string "2" rather than null, so an instance never given a value still reports
	 * that.
	 */
	private String is_enabled = "2";

	private String platform_name;

	public String getIs_enabled() {
		return is_enabled;
	}

	public String getPlatform_id() {
		return platform_id;
	}

	public String getPlatform_name() {
		return platform_name;
	}

	public void setIs_enabled(String is_enabled) {
		this.is_enabled = is_enabled;
	}

	public void setPlatform_id(String platform_id) {
		this.platform_id = platform_id;
	}

	public void setPlatform_name(String platform_name) {
		this.platform_name = platform_name;
	}

	@Override
	public String toString() {
		return "Platform [platform_id=" + platform_id + ", platform_name=" + platform_name + ", is_enabled=" + is_enabled + "]";
	}

}
