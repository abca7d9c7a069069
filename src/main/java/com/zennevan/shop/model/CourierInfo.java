/*
 * Serializable holder for a courier's id, name and open flag, exposed through getters only.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

/**
 * 快送员详情（courier.get），is_open 为 "1" 表示已开工；随 Intent 传给追单页面
 */
public class CourierInfo implements Serializable {

	private String courier_id;

	private String courier_name;

	private String is_open;

	public String getCourier_id() {
		return courier_id;
	}

	public String getCourier_name() {
		return courier_name;
	}

	public String getIs_open() {
		return is_open;
	}

}
