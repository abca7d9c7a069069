/*
 * Serializable set of order search criteria with plain accessors. Nothing here validates the
 * values or relates them to each other, so a null or empty criterion is passed on as it is.
 */
package com.zennevan.shop.model;

import java.io.Serializable;
import java.util.List;

public class OrderSearchInfo implements Serializable {
	/**
	 * 需要的查询条件
	 */
	private String orderId;

	private String phoneNumber;

	/**
	 * The setter stores the given list reference and the getter returns it as it is, so later
	 * changes to that list show through here.
	 */
	private List<Platform> platform;

	/**
	 * A primitive boolean, so it defaults to false; its accessor is getIsDai.
	 */
	private boolean isDai;

	/**
	 * Dates are kept as strings; nothing checks their format or that startDate comes before
	 * endDate.
	 */
	private String endDate;

	private String startDate;

	public String getEndDate() {
		return endDate;
	}

	public boolean getIsDai() {
		return isDai;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public List<Platform> getPlatform() {
		return platform;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setIsDai(boolean isDai) {
		this.isDai = isDai;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPlatform(List<Platform> platform) {
		this.platform = platform;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	@Override
	public String toString() {
		// The platform list prints through List.toString, so each Platform's own toString decides
		// how it looks.
		return "SearchInfo [orderId=" + orderId + ", phoneNumber="
				+ phoneNumber + ", platform=" + platform + ", isDai=" + isDai
				+ ", startDate=" + startDate + ", endDate=" + endDate + "]";
	}

}
