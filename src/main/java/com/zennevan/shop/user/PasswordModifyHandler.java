/*
 * Shows the result of the change-password request on the main thread. Success shows a toast and
 * finishes the screen. A server error shows the text in msg.obj. Parse and network failures show
 * fixed messages, and any other code is ignored.
 */
package com.zennevan.shop.user;

import android.os.Handler;
import android.os.Message;

import com.zennevan.shop.common.Constant;
import com.zennevan.shop.util.toast.ToastUtil;

class PasswordModifyHandler extends Handler {

	final PasswordModifyActivity activity;

	PasswordModifyHandler(PasswordModifyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Constant.FLAG_SUCCESS:
			ToastUtil.show(activity.getApplicationContext(), "密码修改成功");
			activity.finish();
			break;
		case Constant.FLAG_ERROR:
			// msg.obj is dereferenced, so this code must carry an error message.
			ToastUtil.show(activity.getApplicationContext(), msg.obj.toString());
			break;
		case Constant.FLAG_ERROR_PARSE:
			ToastUtil.show(activity.getApplicationContext(), "解析错误");
			break;
		case Constant.FLAG_FAILURE:
			ToastUtil.show(activity.getApplicationContext(), "网络异常");
			break;
		default:
			break;
		}
	}
}
