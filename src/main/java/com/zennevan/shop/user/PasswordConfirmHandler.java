/*
 * Handles the messages posted to PasswordConfirmActivity's handler on the main thread, switching
 * on msg.what. The codes cover a successful reset, a resent SMS code, a picture code arriving, the
 * common error codes, and SMS text to autofill. It writes back into the activity's fields
 * (phoneCaptchaKey, captchaResult, codeEdit), which later clicks read.
 */
package com.zennevan.shop.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.model.Captcha;
import com.zennevan.shop.util.common.SMSUtil;
import com.zennevan.shop.util.toast.ToastUtil;

class PasswordConfirmHandler extends Handler {

	final PasswordConfirmActivity activity;

	PasswordConfirmHandler(PasswordConfirmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1010:// 密码重置成功
			ToastUtil.show(activity.getApplicationContext(), "密码重置成功");
			// The new password is stored in the application object, where UserLoginActivity reads
			// it to prefill its password field; then the login screen opens.
			if (activity.newPasswordEdit.getText() != null) {
				MyApplication.getInstance().setPassword(
						activity.newPasswordEdit.getText().toString());
			}
			activity.startActivity(new Intent(
					activity, UserLoginActivity.class));
			break;
		case Constant.FLAG_AUTH_CODE_SUCCESS://发送验证码
			ToastUtil.show(activity.getApplicationContext(), "已重新发送短信验证码");
			// The new key replaces the one from the intent, so the next reset request pairs with
			// the code just sent; the countdown then restarts from 60.
			activity.phoneCaptchaKey = msg.getData().getString("captcha_key");
			activity.startCountdown();// 启动计时器
			break;
		case 108://获取图形验证码回调
			// A null obj leaves captchaResult null, and no dialog opens.
			activity.captchaResult = (Captcha) msg.obj;
			if (activity.captchaResult != null) {
				activity.showCaptchaDialog();
			}
			break;
		case Constant.FLAG_ERROR:
			ToastUtil.show(activity.getApplicationContext(), msg.obj.toString());
			break;
		case Constant.FLAG_ERROR_PARSE:
			ToastUtil.show(activity.getApplicationContext(), "解析错误");
			break;
		case Constant.FLAG_FAILURE:
			ToastUtil.show(activity.getApplicationContext(), "网络异常");
			break;
		case 1101:// 收到短信，提取验证码
			// Extracts a code from the SMS text; when none is found, the field keeps what the user
			// typed.
			String code = SMSUtil.matchAuthCode(msg.obj.toString());
			if (!TextUtils.isEmpty(code)) {
				activity.codeEdit.setText(code);
			}
			break;
		default:
			break;
		}
	}
}
