/*
 * Reacts to each connectivity broadcast registered by HomeActivity. With an available network it
 * resumes JPush if stopped and stores a non-empty registration id in MyApplication. It uploads the
 * push token when a session exists and has not expired, and it sets HomeActivity.isHasNet;
 * otherwise it clears that flag. In both cases the fragment for the current tab tag is told to
 * ChangeTitle.
 */
package com.zennevan.shop.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.jpush.android.api.JPushInterface;

import com.zennevan.shop.common.FragManager;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.util.common.StringUtil;

class NetworkChangeReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	NetworkChangeReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		HomeActivity.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		activity.netInfo = HomeActivity.connectivityManager.getActiveNetworkInfo();
		// Looked up through the static currFragTag before the network check, so both branches
		// refresh the same fragment.
		BaseFragment fragment = (BaseFragment) FragManager.getFMInstance().getFragment(HomeActivity.currFragTag);
		if (activity.netInfo != null && activity.netInfo.isAvailable()) {
			if (JPushInterface.isPushStopped(context)) {
				JPushInterface.resumePush(context);
			}
			String regId = JPushInterface.getRegistrationID(context);
			if (!StringUtil.isEmpty(regId)) {
				MyApplication.getInstance().setRegId(regId);
			}
			String shop_session = MyApplication.getInstance().getShopSession();
			
			// The upload needs a non-empty regId, a non-empty session and an unexpired session;
			// otherwise nothing is sent for this broadcast.
			if (!StringUtil.isEmpty(regId) && !StringUtil.isEmpty(shop_session) && !MyApplication.getInstance().getIsExpire_time()) {
				HttpForServer.getInstance().upLoadPushToken(context,null);
			}
			HomeActivity.isHasNet = true;
		} else {
			HomeActivity.isHasNet = false;
		}
		// The fragment can be null when no tab has been shown for currFragTag.
		if (fragment != null)
			fragment.ChangeTitle();
	}
}
