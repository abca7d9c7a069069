/*
 * Closes the feedback screen when its back link is tapped; nothing is sent or saved.
 */
package com.zennevan.shop.user;

import android.view.View;

class OpinionBackListener implements View.OnClickListener {

	final OpinionActivity activity;

	OpinionBackListener(OpinionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
