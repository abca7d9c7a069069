/*
 * Handles login results in two steps: a successful login message triggers a shop info request
 * through the activity's handler, and the later info message either closes the screen or opens
 * home first. Error codes show toasts through the application context.
 */
package com.zennevan.shop.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.home.HomeActivity;
import com.zennevan.shop.util.toast.ToastUtil;

class UserLoginHandler extends Handler {
	final UserLoginActivity activity;

	UserLoginHandler(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Constant.FLAG_FAILURE:
			ToastUtil.show(activity.getApplicationContext(), "网络异常");
			break;
		case Constant.FLAG_ERROR:
			// msg.obj must be non-null here, as toString is called on it.
			ToastUtil.show(activity.getApplicationContext(), msg.obj.toString());
			break;
		case Constant.FLAG_ERROR_PARSE:
			ToastUtil.show(activity.getApplicationContext(), "解析错误");
			break;
		case Constant.FLAG_SUCCESS:
			// The shop info request reports to activity.handler, which is how the FLAG_GET_INFO
			// case below can follow this one.
			HttpForServer.getInstance().getShopInfo(activity, activity.handler,
					activity.loading);
			break;
		case Constant.FLAG_GET_INFO:
			// When autoLogin is set, finishing returns to the caller; otherwise the home
			// screen is opened first.
			if (activity.autoLogin) {
				activity.finish();
			} else {
				Intent intent = new Intent(activity, HomeActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		}
	}
}
