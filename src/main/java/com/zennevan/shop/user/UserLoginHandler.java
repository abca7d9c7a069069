package com.zennevan.shop.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.home.HomeActivity;
import com.zennevan.shop.util.toast.ToastUtil;

/**
 * Routes the codes posted to this handler: 100 fetches shop info, and 120 closes the login screen.
 */
class UserLoginHandler extends Handler {
	final UserLoginActivity activity;

	UserLoginHandler(UserLoginActivity activit) {
		this.activity = activit;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -100:
			ToastUtil.show(activity.getApplicationContext(), "网络异常");
			break;
		case 101:
			ToastUtil.show(activity.getApplicationContext(), msg.obj.toString());
			break;
		case 102:
			ToastUtil.show(activity.getApplicationContext(), "解析错误");
			break;
		case 100:
			// Status 100 does not finish the login; it chains the shop-info request, and the login
			// screen closes only on 120.
			HttpForServer.getInstance().getShopInfo(activity, activity.handler,
					activity.loading);
			break;
		case 120:
			// When autoLogin is set, finishing returns to the caller; otherwise the home
			// screen is opened first.
			if (activity.autoLogin) {
				activity.finish();
			} else {
				Intent i = new Intent(activity, HomeActivity.class);
				activity.startActivity(i);
				activity.finish();
			}
			break;
		}
	}
}
