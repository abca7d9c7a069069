/*
 * Builds a row of equal-width text tabs in code, colours the selected one, and on a click reports
 * the flag paired with that tab. Tabs exist only after initBottomPanel, which must run before
 * defaultChecked or any click.
 */
package com.zennevan.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevan.shop.common.Constant;

/**
 * 首页底部标签栏。点选标签时标记选中并回调它的标志值（发单 2、列表 4、个人中心 16）。
 * "统计"（8）没有对应的 Fragment（BaseFragment.newInstance 返回 null），所以不显示。
 */
public class BottomPanelLayout extends LinearLayout implements View.OnClickListener {

	private static final String[] TITLES = { "发单", "列表", "个人中心" };
	/**
	 * Parallel to TITLES: the tab at index i reports FLAGS[i], so both arrays must keep the same
	 * length and order.
	 */
	private static final int[] FLAGS = { Constant.XIANSONG_APP_FD, Constant.XIANSONG_APP_DD, Constant.XIANSONG_APP_ZX };
	private static final int COLOR_NORMAL = 0xFF888888;
	private static final int COLOR_SELECTED = 0xFFFF7E00;

	private OnItemClickCallback callback;

	public BottomPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initBottomPanel() {
		removeAllViews();
		setOrientation(HORIZONTAL);
		// Density is truncated to an int, so at 1.5 the padding is 12 px, not 18.
		int dp = (int) getResources().getDisplayMetrics().density;
		for (int i = 0; i < TITLES.length; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(TITLES[i]);
			tab.setTextSize(14);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 12 * dp, 0, 12 * dp);
			tab.setTextColor(COLOR_NORMAL);
			// The tag is the index that onClick reads back into FLAGS.
			tab.setTag(i);
			tab.setOnClickListener(this);
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setCallBackProtocal(OnItemClickCallback callback) {
		this.callback = callback;
	}

	/**
	 * 只标记第 index 个标签为选中，不回调（调用方自己切换 Fragment）。
	 */
	public void defaultChecked(int index) {
		// An index outside the tabs leaves every tab unselected.
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == index);
			tab.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		defaultChecked(index);
		if (callback != null) {
			callback.onClickCallBack(FLAGS[index]);
		}
	}
}
