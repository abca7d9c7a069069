/*
 * Serializable payload of one push message: identifiers, display fields, two free parameters and a
 * URL, plus settings for uploading location between a start and an end time at an interval. All
 * members are plain getter and setter pairs that store values unchanged, and toString gives a
 * bracketed text dump of part of the state.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

public class PushData implements Serializable {

	private String create_time;

	private String message_id;

	private String method;

	private String order_id;

	private String params1;

	private String params2;

	private String shop_id;

	private String show;

	private String style;

	private String url;

	/**
	 * type and location_upload_interval are the only ints; both read 0 when unset.
	 */
	private int type;

	/**
	 * A primitive boolean, so it reads false when unset, and its getter is getLocation_is_upload
	 * rather than an is-prefixed name.
	 */
	private boolean location_is_upload;

	/**
	 * Start and end times are plain strings; nothing here parses them or checks that start
	 * precedes end.
	 */
	private String location_upload_time_start;

	private String location_upload_time_end;

	/**
	 * No unit or lower bound is enforced; 0 is the default when unset.
	 */
	private int location_upload_interval;

	public String getCreate_time() {
		return create_time;
	}

	public boolean getLocation_is_upload() {
		return location_is_upload;
	}

	public int getLocation_upload_interval() {
		return location_upload_interval;
	}

	public String getLocation_upload_time_end() {
		return location_upload_time_end;
	}

	public String getLocation_upload_time_start() {
		return location_upload_time_start;
	}

	public String getMessage_id() {
		return message_id;
	}

	public String getMethod() {
		return method;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getParams1() {
		return params1;
	}

	public String getParams2() {
		return params2;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShow() {
		return show;
	}

	public String getStyle() {
		return style;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setLocation_is_upload(boolean location_is_upload) {
		this.location_is_upload = location_is_upload;
	}

	/**
	 * Stores any int, including zero or negative values.
	 */
	public void setLocation_upload_interval(int location_upload_interval) {
		this.location_upload_interval = location_upload_interval;
	}

	public void setLocation_upload_time_end(String location_upload_time_end) {
		this.location_upload_time_end = location_upload_time_end;
	}

	public void setLocation_upload_time_start(String location_upload_time_start) {
		this.location_upload_time_start = location_upload_time_start;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setParams1(String params1) {
		this.params1 = params1;
	}

	public void setParams2(String params2) {
		this.params2 = params2;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Labels itself JPushData and lists only some fields: method, params1, params2 and
		// create_time are left out, so two instances differing only in those print alike.
		return "JPushData [shop_id=" + shop_id + ", show=" + show + ", style="
				+ style + ", message_id=" + message_id + ", url=" + url
				+ ", order_id=" + order_id + ", type=" + type
				+ ", location_is_upload=" + location_is_upload
				+ ", location_upload_time_start=" + location_upload_time_start
				+ ", location_upload_time_end=" + location_upload_time_end
				+ ", location_upload_interval=" + location_upload_interval
				+ "]";
	}

}
