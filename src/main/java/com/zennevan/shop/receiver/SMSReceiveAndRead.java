/*
 * Joins the bodies of all PDUs in one SMS broadcast in order, so a multipart message arrives as a
 * single text, then posts it as message 1101 to the handler of a password confirm or password
 * setting screen.
 */
package com.zennevan.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.SmsMessage;

import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.user.PasswordConfirmActivity;
import com.zennevan.shop.user.register.PasswordSettingActivity;

/**
 * 收到短信后把短信内容以 what=1101 发给注册它的验证码界面的 handler，
 * 由界面的 handler 用 SMSUtil.matchAuthCode 取出验证码。
 */
public class SMSReceiveAndRead extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		if (pdus == null) {
			return;
		}
		String format = intent.getStringExtra("format");
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			// Without a format extra the PDUs are parsed as 3GPP; a PDU that fails to parse is
			// skipped.
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu, format == null ? SmsMessage.FORMAT_3GPP : format);
			if (sms != null) {
				body.append(sms.getMessageBody());
			}
		}
		// 动态注册时 context 是注册它的界面；否则取当前显示的界面
		Object screen = context instanceof PasswordConfirmActivity || context instanceof PasswordSettingActivity
				? context : MyApplication.getInstance().getCurrentActivity();
		Handler handler = null;
		// Any other screen type leaves handler null.
		if (screen instanceof PasswordConfirmActivity) {
			handler = ((PasswordConfirmActivity) screen).handler;
		} else if (screen instanceof PasswordSettingActivity) {
			handler = ((PasswordSettingActivity) screen).handler;
		}
		// Nothing is posted when no matching screen is found or the joined body is empty.
		if (handler != null && body.length() > 0) {
			handler.obtainMessage(1101, body.toString()).sendToTarget();
		}
	}
}
