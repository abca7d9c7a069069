/*
 * Serializable courier list entry with read-only id and name; sortLetters is the only settable
 * field, and SortAdapter uses its first character for letter headers and group lookup.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

/**
 * 快送员列表项（courier.get_list）；sortLetters 不来自接口，由选择页按姓名首字母填充
 */
public class CourierListItem implements Serializable {

	private String courier_id;

	private String courier_name;

	private String sortLetters;

	public String getCourier_id() {
		return courier_id;
	}

	public String getCourier_name() {
		return courier_name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

}
