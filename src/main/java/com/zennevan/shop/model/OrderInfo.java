/*
 * Serializable value object describing one order: its amounts, status, the names and phones of the
 * people involved, timestamps, and pickup and destination coordinates. Every field is private with
 * a plain getter and setter that store and return values unchanged, with no validation or
 * cross-field checks. Money, times and coordinates are all strings, while identifiers, flags,
 * status and type are ints that read 0 until set. Only the four coordinate fields carry a non-null
 * default.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {

	/**
	 * Pinning serialVersionUID keeps previously serialized instances readable after fields are
	 * added, instead of Java deriving a new value from the changed class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, like order_amount and discount_amount; nothing here parses them or checks that
	 * the three amounts agree.
	 */
	private String actual_amount;

	private String address;

	private String arrive_time;

	private String cancel_time;

	private String cancel_type_title;

	/**
	 * Spelled comfirm_time in the field and both accessors, unlike the confirm_ fields below; any
	 * rename must change all three together.
	 */
	private String comfirm_time;

	/**
	 * Int identifiers default to 0, so an order whose confirm_id was never set cannot be told
	 * apart from one set to 0.
	 */
	private int confirm_id;

	private String confirm_name;

	private String confirm_phone;

	private int courier_id;

	private String courier_name;

	private String courier_phone;

	private String create_time;

	private String delivery_time;

	private String discount_amount;

	private String from_address;

	/**
	 * Coordinates start as the string "0" rather than null, so parsing an unset value, for example
	 * with Double.parseDouble, yields 0.0 instead of throwing; latitude and longitude below follow
	 * the same rule.
	 */
	private String from_latitude = "0";

	private String from_longitude = "0";

	private String from_name;

	private String from_phone;

	/**
	 * An int here, whereas PaymentSerial stores is_collect as a string, so moving the value
	 * between the two needs a conversion.
	 */
	private int is_collect;

	private int is_retry;

	private String latitude = "0";

	private String longitude = "0";

	private String order_amount;

	private String order_id;

	private String order_sn;

	/**
	 * The numeric status and order_status_title are set independently; nothing keeps the title in
	 * step when the number changes.
	 */
	private int order_status;

	private String order_status_title;

	private int platform_id;

	private String platform_name;

	private String receive_name;

	private String receive_phone;

	private String remark;

	private String reserve_time;

	private String serial_number;

	private int shop_id;

	private int type;

	/**
	 * Getters return the stored value directly, so any string field never set returns null, except
	 * the coordinate fields.
	 */
	public String getActual_amount() {
		return actual_amount;
	}

	public String getAddress() {
		return address;
	}

	public String getArrive_time() {
		return arrive_time;
	}

	public String getCancel_time() {
		return cancel_time;
	}

	public String getCancel_type_title() {
		return cancel_type_title;
	}

	public String getComfirm_time() {
		return comfirm_time;
	}

	public int getConfirm_id() {
		return confirm_id;
	}

	public String getConfirm_name() {
		return confirm_name;
	}

	public String getConfirm_phone() {
		return confirm_phone;
	}

	public int getCourier_id() {
		return courier_id;
	}

	public String getCourier_name() {
		return courier_name;
	}

	public String getCourier_phone() {
		return courier_phone;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public String getDiscount_amount() {
		return discount_amount;
	}

	public String getFrom_address() {
		return from_address;
	}

	/**
	 * Returns "0" when no setter has run, not null.
	 */
	public String getFrom_latitude() {
		return from_latitude;
	}

	public String getFrom_longitude() {
		return from_longitude;
	}

	public String getFrom_name() {
		return from_name;
	}

	public String getFrom_phone() {
		return from_phone;
	}

	public int getIs_collect() {
		return is_collect;
	}

	public int getIs_retry() {
		return is_retry;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public int getOrder_status() {
		return order_status;
	}

	public String getOrder_status_title() {
		return order_status_title;
	}

	public int getPlatform_id() {
		return platform_id;
	}

	public String getPlatform_name() {
		return platform_name;
	}

	public String getReceive_name() {
		return receive_name;
	}

	public String getReceive_phone() {
		return receive_phone;
	}

	public String getRemark() {
		return remark;
	}

	public String getReserve_time() {
		return reserve_time;
	}

	public String getSerial_number() {
		return serial_number;
	}

	public int getShop_id() {
		return shop_id;
	}

	public int getType() {
		return type;
	}

	/**
	 * Setters assign without checks; a null or empty string is stored as given.
	 */
	public void setActual_amount(String actual_amount) {
		this.actual_amount = actual_amount;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArrive_time(String arrive_time) {
		this.arrive_time = arrive_time;
	}

	public void setCancel_time(String cancel_time) {
		this.cancel_time = cancel_time;
	}

	public void setCancel_type_title(String cancel_type_title) {
		this.cancel_type_title = cancel_type_title;
	}

	public void setComfirm_time(String comfirm_time) {
		this.comfirm_time = comfirm_time;
	}

	public void setConfirm_id(int confirm_id) {
		this.confirm_id = confirm_id;
	}

	public void setConfirm_name(String confirm_name) {
		this.confirm_name = confirm_name;
	}

	public void setConfirm_phone(String confirm_phone) {
		this.confirm_phone = confirm_phone;
	}

	public void setCourier_id(int courier_id) {
		this.courier_id = courier_id;
	}

	public void setCourier_name(String courier_name) {
		this.courier_name = courier_name;
	}

	public void setCourier_phone(String courier_phone) {
		this.courier_phone = courier_phone;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}

	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}

	public void setFrom_address(String from_address) {
		this.from_address = from_address;
	}

	/**
	 * Passing null replaces the "0" default, after which a caller that parses this value gets null
	 * instead of a number; setFrom_longitude, setLatitude and setLongitude behave the same.
	 */
	public void setFrom_latitude(String from_latitude) {
		this.from_latitude = from_latitude;
	}

	public void setFrom_longitude(String from_longitude) {
		this.from_longitude = from_longitude;
	}

	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}

	public void setFrom_phone(String from_phone) {
		this.from_phone = from_phone;
	}

	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}

	public void setIs_retry(int is_retry) {
		this.is_retry = is_retry;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	/**
	 * Accepts any int with no range check, and leaves order_status_title unchanged.
	 */
	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public void setOrder_status_title(String order_status_title) {
		this.order_status_title = order_status_title;
	}

	public void setPlatform_id(int platform_id) {
		this.platform_id = platform_id;
	}

	public void setPlatform_name(String platform_name) {
		this.platform_name = platform_name;
	}

	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
	}

	public void setReceive_phone(String receive_phone) {
		this.receive_phone = receive_phone;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setReserve_time(String reserve_time) {
		this.reserve_time = reserve_time;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	public void setType(int type) {
		this.type = type;
	}
}
