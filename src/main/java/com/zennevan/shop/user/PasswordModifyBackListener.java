/*
 * Closes the change-password screen when its back view is tapped; whatever was typed is discarded.
 */
package com.zennevan.shop.user;

import android.view.View;

class PasswordModifyBackListener implements View.OnClickListener {

	final PasswordModifyActivity activity;

	PasswordModifyBackListener(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
