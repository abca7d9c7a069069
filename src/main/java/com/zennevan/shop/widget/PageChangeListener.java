/*
 * Single-method callback receiving the index of the newly shown page.
 */
package com.zennevan.shop.widget;

/**
 * ViewPagerIndicatorView 翻到新页面时回调，参数为新页面序号。
 */
public interface PageChangeListener {
	public void onPageChange(int currentIndex);
}
