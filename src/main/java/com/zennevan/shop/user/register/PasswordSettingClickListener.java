/*
 * Routes taps on the password screen. Back closes it; finish, if checkInputs passes, sends the
 * phone, key and typed SMS code for validation; resend asks for an image captcha, and
 * PasswordSettingHandler turns the reply into the captcha dialog. Replies go to the activity's
 * handler, and the activity's loading indicator is passed along with each request.
 */
package com.zennevan.shop.user.register;

import android.view.View;

import com.zennevan.shop.R;
import com.zennevan.shop.common.HttpForServer;

class PasswordSettingClickListener implements View.OnClickListener {

	final PasswordSettingActivity activity;

	PasswordSettingClickListener(PasswordSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back:
			activity.finish();
			break;
		case R.id.btn_finish:
			if (activity.checkInputs())
				HttpForServer.getInstance().validCaptcha(activity, activity.phoneNumber, activity.phoneCaptchaKey, activity.codeInput.getText().toString(), activity.handler, activity.loading);// 校验注册提交验证码
			break;
		case R.id.btn_re_code:
			HttpForServer.getInstance().getcaptchaImage(activity, 0, 0, activity.handler, activity.loading);// 获取验证码
			break;
			
		}
	}
}
