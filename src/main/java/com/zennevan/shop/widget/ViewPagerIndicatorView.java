/*
 * Stacks a tab strip above a ViewPager and keeps them in step. Choosing a tab scrolls the pager
 * smoothly to that page. A page selected in the pager updates the tab through
 * setCurrentTab(position, false) and notifies the registered PageChangeListener. setupLayout
 * supplies a title-to-page map and pairs each title with its page by the map's iteration order.
 */
package com.zennevan.shop.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ViewPagerIndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener,TabChangeListener {

	private TabIndicatorView tabIndicatorView;
	private ViewPager viewPager;

	public ViewPagerIndicatorView(Context context) {
		super(context);
		initView();
	}

	public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * pageChange must be set before any page is selected, since onPageSelected calls it without a
	 * null check.
	 */
	public void setIPageChangeListener(PageChangeListener listener) {
		this.pageChange = listener;
	}
	public PageChangeListener pageChange;

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);

		tabIndicatorView = new TabIndicatorView(getContext());
		viewPager = new ViewPager(getContext());

		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(tabIndicatorView, lp);

		lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addView(viewPager, lp);

		tabIndicatorView.setOnIndicateChangeListener(this);
		viewPager.setOnPageChangeListener(this);

	}

	public int getCurrent() {
		return tabIndicatorView.getCurrentIndex();
	}

	public void setCurrent(int position) {
		tabIndicatorView.setCurrentTab(position);
	}

	/**
	 * 设置索引对应的Tips
	 * 
	 * @param index
	 * @param message
	 */
	public void setMessage(int index, String message) {
		if (tabIndicatorView != null) {
			tabIndicatorView.setMessage(index, message);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// Updates the tab from the pager's side; onTabChanged handles the tab-to-pager direction.
		tabIndicatorView.setCurrentTab(position, false);
		pageChange.onPageChange(position);
	}

	@Override
	public void onTabChanged(int position) {
		viewPager.setCurrentItem(position, true);
	}

	/**
	 * 设置布局
	 * 
	 * @param titlePages
	 */

	@SuppressWarnings("rawtypes")
	public void setupLayout(Map<String, View> titlePages) {

		// A null or empty map is rejected with a NullPointerException.
		if (titlePages == null || titlePages.size() == 0) {
			throw new NullPointerException();
		}

		List<String> titles = new ArrayList<String>();
		List<View> pageViews = new ArrayList<View>();

		// Titles and views are collected in one pass over the entries, so tab i and page i come
		// from the same entry; with a LinkedHashMap this follows insertion order, while with a
		// HashMap the order is not defined.
		Iterator entries = titlePages.entrySet().iterator();
		Map.Entry entry = null;
		String key = null;
		View value = null;
		while (entries.hasNext()) {
			entry = (Map.Entry) entries.next();
			key = (String) entry.getKey();
			value = (View) entry.getValue();

			titles.add(key);
			pageViews.add(value);
		}

		this.tabIndicatorView.setupLayout(titles);

		// PagerViewAdapter receives the page views in the same order as the tab titles.
		this.viewPager.setAdapter(new PagerViewAdapter(this, pageViews));
	}

	private int position;

	public void tag(int position) {
		this.position = position;
	}
}
