/*
 * Routes the screen's three clickable views by id. Resend asks for a new picture code, and its
 * reply (code 108 in PasswordConfirmHandler) opens the dialog. Finish validates the form and sends
 * the phone number, the SMS-code key, the SMS code and both passwords to the reset request. Back
 * closes the screen.
 */
package com.zennevan.shop.user;

import android.view.View;

import com.zennevan.shop.R;
import com.zennevan.shop.common.HttpForServer;

class PasswordConfirmClickListener implements View.OnClickListener {
	
	final PasswordConfirmActivity activity;

	PasswordConfirmClickListener(PasswordConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        // 重发验证码
        case R.id.btn_re_code:
            HttpForServer.getInstance().getcaptchaImage(activity, 0, 0,
                    activity.handler, activity.loading);
            break;
        // 完成
        case R.id.btn_finish:
            if (activity.isInputValid()) {
                // phoneCaptchaKey comes from the launching intent or, after a resend, from the
                // latest FLAG_AUTH_CODE_SUCCESS reply, so it matches the most recent SMS.
                HttpForServer.getInstance().passwordForget(activity,
                        activity.phoneNumber, activity.phoneCaptchaKey,
                        activity.codeEdit.getText().toString(),
                        activity.newPasswordEdit.getText().toString(),
                        activity.confirmPasswordEdit.getText().toString(),
                        activity.handler, activity.loading);
            }
            break;
        case R.id.activity_back:
        	activity.finish();
        	break;
        default:
            break;
      }
	}
}
