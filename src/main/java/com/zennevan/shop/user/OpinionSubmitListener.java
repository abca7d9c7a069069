/*
 * On submit, sends the feedback text to the server only if the activity's check passes. It hands
 * over the activity's handler for the reply and its loading indicator.
 */
package com.zennevan.shop.user;

import android.view.View;

import com.zennevan.shop.common.HttpForServer;

/**
 * "提交"按钮监听器。
 */
class OpinionSubmitListener implements View.OnClickListener {

	final OpinionActivity activity;

	OpinionSubmitListener(OpinionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isInputValid()) {
			// The text is read again from the field without trimming, so leading and trailing
			// spaces are sent.
			HttpForServer.getInstance().submitOpinion(activity,
					activity.opinionEdit.getText().toString(), activity.handler,
					activity.loading);
		}
	}

}
