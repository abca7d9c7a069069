/*
 * Dialog body listing platforms from a position-keyed map through a PlatformListAdapter built from
 * this view. The adapter reads this view's map field on each call, so the map installed by
 * initData is what rows show once the list redraws. Row clicks edit the Platform objects inside
 * that map, and getMapValue returns the same map so callers can read the choices back.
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
import com.zennevan.shop.model.Platform;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：平台选择控件
 */
public class XjsPlatformDialogContent extends LinearLayout{
	private ListView dialog_listview;
	private PlatformListAdapter adapter;
	Map<Integer, Platform> map;
	Context context;
	
	public XjsPlatformDialogContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public XjsPlatformDialogContent(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Returns the live map that row clicks modify, not a copy.
	 */
	public Map<Integer, Platform> getMapValue() {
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
		map = new HashMap<Integer, Platform>();
		adapter = new PlatformListAdapter(this);
		dialog_listview.setAdapter(adapter);
		addView(view, lp);
	}
	
	/**
	 * A null map is ignored and the previous map kept; the list is not told to redraw here.
	 */
	public void initData(Map<Integer, Platform> map) {
		if (map != null && adapter != null) {
			this.map = map;
		}
	}
}
