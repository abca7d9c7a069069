package com.zennevan.shop.widget;

/**
 * 标签被点选时回调，参数为标签序号（从 0 开始）。
 */
public interface TabChangeListener {
	/**
	 * Fired again even when the already selected tab is clicked.
	 */
	public void onTabChanged(int position);
}
