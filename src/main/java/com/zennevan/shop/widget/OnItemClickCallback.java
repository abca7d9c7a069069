/*
 * Single-method callback that hands an int value to its implementer.
 */
package com.zennevan.shop.widget;

public interface OnItemClickCallback {
	public void onClickCallBack(int value);
}
