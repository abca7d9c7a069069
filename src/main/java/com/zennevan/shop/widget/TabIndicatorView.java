/*
 * Builds equal-width tabs in code, each a title with an optional count badge above a 2 dp
 * underline, and tracks which one is selected. setupLayout fills three lists kept in step, where
 * index i in each belongs to tab i; setCurrentTab and setMessage index into them and ignore
 * out-of-range indexes. Clicks go through setCurrentTab with notification on.
 */
package com.zennevan.shop.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排等宽的标签：选中的标签文字变色并在下方显示指示线，标题旁可显示数量角标。
 */
public class TabIndicatorView extends LinearLayout implements View.OnClickListener {

	private static final int COLOR_NORMAL = 0xFF666666;
	private static final int COLOR_SELECTED = 0xFFFF7E00;

	private final List<TextView> titleViews = new ArrayList<TextView>();
	private final List<TextView> messageViews = new ArrayList<TextView>();
	private final List<View> lineViews = new ArrayList<View>();
	/**
	 * Kept across setupLayout calls while it stays in range.
	 */
	private int currentIndex = 0;
	private TabChangeListener listener;

	public TabIndicatorView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(0xFFFFFFFF);
	}

	public void setOnIndicateChangeListener(TabChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setupLayout(List<String> titles) {
		// Clears old views and lists first, so a second call replaces the tabs instead of
		// appending.
		removeAllViews();
		titleViews.clear();
		messageViews.clear();
		lineViews.clear();
		// Truncated to an int, so spacing is a whole multiple of the density.
		int dp = (int) getResources().getDisplayMetrics().density;
		for (int i = 0; i < titles.size(); i++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setGravity(Gravity.CENTER);
			TextView title = new TextView(getContext());
			title.setText(titles.get(i));
			title.setTextSize(15);
			row.addView(title);
			// 数量角标，setMessage 给出非空非 0 的数量时才显示
			TextView message = new TextView(getContext());
			message.setTextSize(11);
			message.setTextColor(0xFFFFFFFF);
			message.setBackgroundColor(0xFFFF3B30);
			message.setPadding(4 * dp, 0, 4 * dp, 0);
			message.setVisibility(GONE);
			LayoutParams mlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mlp.leftMargin = 4 * dp;
			row.addView(message, mlp);

			LinearLayout tab = new LinearLayout(getContext());
			tab.setOrientation(VERTICAL);
			// The tag is the tab index that onClick reads back.
			tab.setTag(i);
			tab.setOnClickListener(this);
			row.setPadding(0, 10 * dp, 0, 10 * dp);
			tab.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			View line = new View(getContext());
			line.setBackgroundColor(COLOR_SELECTED);
			tab.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 2 * dp));
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

			titleViews.add(title);
			messageViews.add(message);
			lineViews.add(line);
		}
		// Reapplies the selection without notifying; with fewer titles than before, an
		// out-of-range index falls back to 0.
		setCurrentTab(currentIndex < titles.size() ? currentIndex : 0, false);
	}

	public void setCurrentTab(int index) {
		setCurrentTab(index, true);
	}

	/**
	 * notify 为 true 时回调 TabChangeListener（由用户点选引起），为 false 时只改显示。
	 */
	public void setCurrentTab(int index, boolean notify) {
		if (index < 0 || index >= titleViews.size()) {
			return;
		}
		currentIndex = index;
		for (int i = 0; i < titleViews.size(); i++) {
			titleViews.get(i).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
			// INVISIBLE rather than GONE keeps the line's 2 dp height, so tabs do not shift when
			// the selection moves.
			lineViews.get(i).setVisibility(i == index ? VISIBLE : INVISIBLE);
		}
		// Selecting the tab that is already current still notifies.
		if (notify && listener != null) {
			listener.onTabChanged(index);
		}
	}

	public void setMessage(int index, String message) {
		if (index < 0 || index >= messageViews.size()) {
			return;
		}
		TextView view = messageViews.get(index);
		view.setText(message);
		// Example: "3" shows the badge, while "0", "" or null hide it.
		view.setVisibility(TextUtils.isEmpty(message) || "0".equals(message) ? GONE : VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// User clicks always notify the listener.
		setCurrentTab((Integer) v.getTag());
	}
}
