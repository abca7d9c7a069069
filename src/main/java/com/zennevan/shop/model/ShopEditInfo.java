/*
 * Serializable form data for editing a shop: address and coordinates, contact details, a captcha
 * key and content pair, and a new password with its repeat, all plain fields with accessors. No
 * check happens here. Comparing the two passwords, parsing coordinates or checking the captcha is
 * left to whatever uses the object. The String fields start null; type starts at 0.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

public class ShopEditInfo implements Serializable {

	/**
	 * A fixed serial version, so the serialized form is not tied to a computed hash.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 商家地址
	 */
	private String address;
	/**
	 * 验证码内容
	 */
	private String captcha_content;

	/**
	 * 验证码key
	 */
	private String captcha_key;

	/**
	 * 纬度
	 */
	private String latitude;

	/**
	 * 经度
	 */
	private String longitude;

	/**
	 * 新密码
	 */
	private String new_password;

	/**
	 * 订单平均价格
	 */
	private String orderAvg;

	/**
	 * Only stored; nothing in this class compares it with new_password.
	 */
	private String repeat_password;

	/**
	 * 商家名称
	 */
	private String shop_name;

	/**
	 * 商家联系人
	 */
	private String shop_operator_name;

	/**
	 * 商家电话
	 */
	private String shop_phone;

	/**
	 * 商户类别id
	 */
	private int type;

	public String getAddress() {
		return address;
	}

	/**
	 * Returned exactly as set; the class does not tie it to captcha_key.
	 */
	public String getCaptcha_content() {
		return captcha_content;
	}

	public String getCaptcha_key() {
		return captcha_key;
	}

	/**
	 * Latitude and longitude come back as the strings that were stored, unparsed.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getNew_password() {
		return new_password;
	}

	/**
	 * A String rather than a number, so callers parse it before doing any arithmetic.
	 */
	public String getOrderAvg() {
		return orderAvg;
	}

	public String getRepeat_password() {
		return repeat_password;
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

	/**
	 * An int category id, so it is 0 when never set. ShopInfo keeps its type as a String.
	 */
	public int getType() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCaptcha_content(String captcha_content) {
		this.captcha_content = captcha_content;
	}

	public void setCaptcha_key(String captcha_key) {
		this.captcha_key = captcha_key;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNew_password(String new_password) {
		this.new_password = new_password;
	}

	public void setOrderAvg(String orderAvg) {
		this.orderAvg = orderAvg;
	}

	public void setRepeat_password(String repeat_password) {
		this.repeat_password = repeat_password;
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

	public void setType(int type) {
		this.type = type;
	}

}
