/*
 * Posted by HomeActivity.initData; requests the server time with the activity's handler, whose
 * FLAG_SUCCESS branch checks the phone clock.
 */
package com.zennevan.shop.home;

import com.zennevan.shop.common.HttpForServer;

class ServerTimeRunnable implements Runnable {
	
	final HomeActivity activity;
	ServerTimeRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HttpForServer.getInstance().getServerTime(activity, activity.handler, null);
	}
}
