/*
 * Reuses ViewPagerAdapter's page handling and adds one hook that forwards the shown page index to
 * the indicator view.
 */
package com.zennevan.shop.widget;

import android.view.View;
import android.view.ViewGroup;

import com.zennevan.shop.home.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * ViewPagerIndicatorView 的页面适配器：每页是一个现成的 View（同引导页的 ViewPagerAdapter），
 * 另把当前显示的页记到 indicatorView。
 */
public class PagerViewAdapter extends ViewPagerAdapter {

	private final ViewPagerIndicatorView indicatorView;

	public PagerViewAdapter(ViewPagerIndicatorView indicatorView, List<View> pageViews) {
		super(pageViews, null);
		this.indicatorView = indicatorView;
	}

	/**
	 * ViewPager calls setPrimaryItem on each update, so the same position can arrive many times.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// 记下当前显示的页
		indicatorView.tag(position);
	}
}
