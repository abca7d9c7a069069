/*
 * Dialog body listing cancel reasons from a map keyed by position. init inflates a ListView and
 * attaches a CancelReasonAdapter built from this view; initData replaces the map, and
 * resetReasonList sets is_enabled to "2" on each entry.
 */
package com.zennevan.shop.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.ReasonInfo;

import java.util.HashMap;
import java.util.Map;

public class XjsCancelReasonDialogContent extends LinearLayout{
	private ListView dialog_listview;
	private CancelReasonAdapter adapter;
	Map<Integer, ReasonInfo> map;
	Context context;
	
	public XjsCancelReasonDialogContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public XjsCancelReasonDialogContent(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Keys must run 0..size-1 with non-null values; with an empty map the loop does nothing.
	 */
	final void resetReasonList() {
		for (int i=0; i<map.size(); i++) {
			map.get(i).setIs_enabled("2");
		}
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public Map<Integer, ReasonInfo> getMapValue() {
		return map;
	}
	
	void init(Context context) {
		this.context = context;
		setOrientation(VERTICAL);
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setGravity(Gravity.CENTER);
		View view = LayoutInflater.from(context).inflate(R.layout.ui_listview_view, null);
		dialog_listview = (ListView) view.findViewById(R.id.dialog_listview);
		map = new HashMap<Integer, ReasonInfo>();
		adapter = new CancelReasonAdapter(this);
		dialog_listview.setAdapter(adapter);
		addView(view, lp);
	}
	
	/**
	 * A null map is ignored and the previous one kept; the list is not told to redraw here.
	 */
	public void initData(Map<Integer, ReasonInfo> map) {
		if (map != null && adapter != null) {
			this.map = map;
		}
	}
}
