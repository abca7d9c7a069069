package com.zennevan.shop.home;

import com.zennevan.shop.model.CourierInfo2;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CourierInfo2> {

	/**
	 * Forces "@" first and "#" last. Other sort letters compare as plain strings, and equal ones
	 * as equal.
	 */
	public int compare(CourierInfo2 o1, CourierInfo2 o2) {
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
