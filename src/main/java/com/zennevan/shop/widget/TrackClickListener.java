/*
 * Click handler that opens the route plan screen, passing the order and the isLast flag as intent
 * extras.
 */
package com.zennevan.shop.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennevan.shop.home.RoutePlanActivity;
import com.zennevan.shop.model.OrderInfo;

/**
 * 运单跟踪里的跳转箭头：打开该订单的配送路线页，isLast 表示这一行是否为最新的跟踪节点。
 */
class TrackClickListener implements View.OnClickListener {

	final TrackView trackView;
	final boolean isLast;
	final OrderInfo info;
	final Activity activity;

	TrackClickListener(TrackView trackView, boolean isLast, OrderInfo info, Activity activity) {
		this.trackView = trackView;
		this.isLast = isLast;
		this.info = info;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RoutePlanActivity.class);
		// The extras go under the keys "orderInfo" and "isLast", so both names must match what the
		// receiving screen reads.
		intent.putExtra("orderInfo", info);
		intent.putExtra("isLast", isLast);
		activity.startActivity(intent);
	}
}
