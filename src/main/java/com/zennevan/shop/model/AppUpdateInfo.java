/*
 * Serializable holder for an app update record, with plain getters and setters. Field names follow
 * snake_case. toString labels the record UpdateApp and lists version_id first.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

/**
 * 更新App信息实体类
 */
public class AppUpdateInfo implements Serializable {
	private String app_type;

	private String app_version;

	private String description;

	private String file;

	/**
	 * Kept as a String, not a boolean; nothing here interprets its values.
	 */
	private String is_reload;

	/**
	 * A primitive int, so it reads 0 when never set, unlike the String fields, which read null.
	 */
	private int version_id;

	public String getApp_type() {
		return app_type;
	}

	public String getApp_version() {
		return app_version;
	}

	public String getDescription() {
		return description;
	}

	public String getFile() {
		return file;
	}

	public String getIs_reload() {
		return is_reload;
	}

	public int getVersion_id() {
		return version_id;
	}

	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setIs_reload(String is_reload) {
		this.is_reload = is_reload;
	}

	public void setVersion_id(int version_id) {
		this.version_id = version_id;
	}

	@Override
	public String toString() {
		// Prints every field, including null ones, which appear as "null".
		return "UpdateApp [version_id=" + version_id + ", app_version="
				+ app_version + ", app_type=" + app_type + ", file=" + file
				+ ", description=" + description + ", is_reload=" + is_reload
				+ "]";
	}

}
