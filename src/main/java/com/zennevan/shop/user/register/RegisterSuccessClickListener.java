/*
 * Opens the login screen with CLEAR_TOP, which finishes any activities above an existing login
 * instance in the task, then finishes the success screen itself.
 */
package com.zennevan.shop.user.register;

import android.content.Intent;
import android.view.View;

import com.zennevan.shop.user.UserLoginActivity;

/**
 * "完成注册"页的下一步：回到登录页（清掉其上的注册步骤页）并关闭本页。
 */
class RegisterSuccessClickListener implements View.OnClickListener {
	final RegisterSuccessActivity activity;

	RegisterSuccessClickListener(RegisterSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
