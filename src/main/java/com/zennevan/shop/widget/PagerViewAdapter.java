package com.zennevan.shop.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPagerIndicatorView 的页面适配器：每页是一个现成的 View。
 */
public class PagerViewAdapter extends PagerAdapter {

	private final ViewPagerIndicatorView indicatorView;
	private final List<View> pageViews;

	public PagerViewAdapter(ViewPagerIndicatorView indicatorView, List<View> pageViews) {
		this.indicatorView = indicatorView;
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// 记下当前显示的页
		indicatorView.tag(position);
	}
}
