package com.zennevan.shop.user;

import android.os.Handler;
import android.os.Message;

import com.zennevan.shop.util.toast.ToastUtil;

class OpinionHandler extends Handler {

	final OpinionActivity activity;

	OpinionHandler(OpinionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			ToastUtil.show(activity.getApplicationContext(), "提交成功");
			activity.finish();
			break;
		case 101:
			ToastUtil.show(activity.getApplicationContext(), msg.obj.toString());
			break;
		case 102:
			ToastUtil.show(activity.getApplicationContext(), "解析错误");
			break;
		case -100:
			ToastUtil.show(activity.getApplicationContext(), "网络异常");
			break;
		default:
			break;
		}
	}
}
