/*
 * Handles replies to the password screen's requests. Failures show a toast. A resent SMS code
 * stores the new key and restarts the countdown. An image captcha opens the dialog. A validated
 * code moves on to RegisterShopActivity, and message 1101 fills the code field from an incoming
 * SMS.
 */
package com.zennevan.shop.user.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zennevan.shop.common.Constant;
import com.zennevan.shop.model.Captcha;
import com.zennevan.shop.util.common.SMSUtil;
import com.zennevan.shop.util.toast.ToastUtil;

class PasswordSettingHandler extends Handler {

	final PasswordSettingActivity activity;

	PasswordSettingHandler(PasswordSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Constant.FLAG_FAILURE:
			ToastUtil.show(activity.getApplicationContext(), "网络异常");
			break;
		case Constant.FLAG_ERROR:
			// FLAG_ERROR expects msg.obj to hold text to show.
			ToastUtil.show(activity.getApplicationContext(), msg.obj.toString());

			break;
		case Constant.FLAG_ERROR_PARSE:
			ToastUtil.show(activity.getApplicationContext(), "解析错误");

			break;
		case Constant.FLAG_AUTH_CODE_SUCCESS:
			ToastUtil.show(activity.getApplicationContext(), "已重新发送短信验证码");

			// The new key replaces both the field and userInfo's copy, so validation and the next
			// screen use the same key.
			activity.phoneCaptchaKey = msg.getData().getString("captcha_key");
			activity.userInfo.setCaptcha_key(activity.phoneCaptchaKey);
			activity.startCountdown();
			break;
		case 108:
			activity.captchaInfo = (Captcha) msg.obj;
			if (activity.captchaInfo != null) {
				activity.showCaptchaDialog();
			}
			break;
		case 1010:

			Intent intent = new Intent(activity, RegisterShopActivity.class);
			// userInfo carries the phone, key, SMS code and both passwords to the shop form under
			// "shopUserInfo".
			intent.putExtra("shopUserInfo", activity.userInfo);
			activity.startActivity(intent);
			break;
		case 1101: // 短信回调
			// If no code is found in the SMS text, the field keeps what the user typed.
			String smsCode = SMSUtil.matchAuthCode(msg.obj.toString());
			if (!TextUtils.isEmpty(smsCode)) {
				activity.codeInput.setText(smsCode);
			}
			break;

		}
	}
}
