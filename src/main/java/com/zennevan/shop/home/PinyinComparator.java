package com.zennevan.shop.home;

import com.zennevan.shop.model.CourierListItem;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CourierListItem> {

	/**
	 * Forces "@" first and "#" last. Other sort letters compare as plain strings, and equal ones
	 * as equal.
	 */
	public int compare(CourierListItem o1, CourierListItem o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
