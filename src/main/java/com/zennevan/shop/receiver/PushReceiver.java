/*
 * Handles push broadcasts whose extra JSON parses into a PushMessage. A received custom message
 * sets the global unread flag unless its type is 6, goes to the registered callback, and is shown
 * in a dialog over the current screen; an opened notification starts the detail screen with the
 * message attached.
 */
package com.zennevan.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zennevan.shop.callback.PushCallback;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.home.XJSMessageDetail;
import com.zennevan.shop.model.PushMessage;
import com.zennevan.shop.util.common.JsonUtils;

/**
 * 极光推送的接收：附加字段（EXTRA_EXTRA）是 PushMessage 的 JSON。
 * 自定义消息交给登记了回调的界面，并在当前界面弹出提示；类型不是 6（余额变动）的消息标记消息中心有未读；
 * 点开的通知打开消息详情。
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushMessage msg = null;
		try {
			msg = JsonUtils.jsonStringToEntity(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), PushMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Missing or unparsable extras stop here, so neither branch ever runs without a message.
		if (msg == null) {
			return;
		}
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			if (msg.getType() != 6) {
				Constant.IsShow = true;
			}
			PushCallback callBack = MyApplication.getInstance().getIPushCallBack();
			if (callBack != null) {
				callBack.pushCallBack(msg);
			}
			BaseActivity activity = MyApplication.getInstance().getCurrentActivity();
			// No dialog when no screen is current or that screen is already finishing.
			if (activity != null && !activity.isFinishing()) {
				activity.showNewsDialog(msg);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent detail = new Intent(context, XJSMessageDetail.class);
			detail.putExtra(Constant.NotifyKEY, msg);
			// A receiver's context is not an activity, so starting one from it needs NEW_TASK.
			detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(detail);
		}
	}
}
