/*
 * Turns each wheel position into the text of one integer in an inclusive range. The context
 * argument is not kept.
 */
package com.zennevan.shop.widget.dialog.wheel.adapters;

import android.content.Context;

/**
 * 数字滚轮的数据：第 index 项是 minValue + index，共 maxValue - minValue + 1 项。
 */
public class NumericWheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		// Both ends count, so minValue 1 and maxValue 12 give 12 items.
		return maxValue - minValue + 1;
	}

	public String getItemText(int index) {
		return Integer.toString(minValue + index);
	}
}
