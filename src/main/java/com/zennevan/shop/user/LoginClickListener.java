/*
 * Starts a login request on click, passing the activity's phone, password, handler and loading
 * view to the shared HttpForServer instance; the handler is passed so the request can report back
 * through it.
 */
package com.zennevan.shop.user;

import android.view.View;

import com.zennevan.shop.common.HttpForServer;

/**
 * Sends the login request only after isInputValid accepts the fields.
 */
class LoginClickListener implements View.OnClickListener {
	final UserLoginActivity activity;

	LoginClickListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isInputValid()) {
			HttpForServer.getInstance().login(activity, activity.phone,
					activity.password, activity.handler, activity.loading);
		}
	}
}
