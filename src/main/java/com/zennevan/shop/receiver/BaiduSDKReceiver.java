/*
 * Turns two map SDK broadcast actions, matched by their exact action strings, into a warning log
 * and a short toast.
 */
package com.zennevan.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

/**
 * 百度地图 SDK 的广播：key 校验出错、网络出错
 */
public class BaiduSDKReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String text = null;
		if ("permission check error".equals(action)) {
			text = "百度地图 key 验证出错";
		} else if ("network error".equals(action)) {
			text = "网络出错";
		}
		// text stays null for any other action, which skips both the log and the toast.
		if (text != null) {
			Log.w("BaiduSDKReceiver", text);
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
