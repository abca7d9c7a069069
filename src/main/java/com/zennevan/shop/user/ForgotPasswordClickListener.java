/*
 * Opens the password retrieval screen from the login screen: each click builds an explicit intent
 * for PasswordRetrieveActivity and starts it, leaving the login screen open beneath it.
 */
package com.zennevan.shop.user;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	final UserLoginActivity activity;

	ForgotPasswordClickListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PasswordRetrieveActivity.class);
		activity.startActivity(intent);
	}
}
