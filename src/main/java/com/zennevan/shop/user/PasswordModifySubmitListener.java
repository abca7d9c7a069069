/*
 * Sends the password change only after the activity's check passes. That check also fills
 * oldPassword, newPassword and confirmPassword, which are read here right after it.
 */
package com.zennevan.shop.user;

import android.view.View;

import com.zennevan.shop.common.HttpForServer;

/**
 * "提交"按钮监听器。
 */
class PasswordModifySubmitListener implements View.OnClickListener {

	final PasswordModifyActivity activity;

	PasswordModifySubmitListener(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isInputValid()) {
			// The activity's handler and loading indicator are passed so the reply returns to
			// PasswordModifyHandler.
			HttpForServer.getInstance().passwordModify(activity,
					activity.oldPassword, activity.newPassword,
					activity.confirmPassword, activity.handler,
					activity.loading);
		}
	}
}
