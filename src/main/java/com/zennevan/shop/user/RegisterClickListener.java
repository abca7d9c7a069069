/*
 * Opens the phone registration screen from the login screen: each click starts
 * RegisterPhoneActivity with an explicit intent and leaves the login screen running.
 */
package com.zennevan.shop.user;

import android.content.Intent;
import android.view.View;

import com.zennevan.shop.user.register.RegisterPhoneActivity;

class RegisterClickListener implements View.OnClickListener {
	final UserLoginActivity activity;

	RegisterClickListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterPhoneActivity.class);
		activity.startActivity(intent);
	}
}
