/*
 * Redraws the resend button each time CountdownTask posts a tick. While the activity's countdown
 * is above zero, the label shows the seconds left. At zero or below, the button is enabled again
 * with its plain label.
 */
package com.zennevan.shop.user;

import android.os.Handler;
import android.os.Message;

import com.zennevan.shop.R;

class CountdownHandler extends Handler {

	final PasswordConfirmActivity activity;

	CountdownHandler(PasswordConfirmActivity activity) {
		// The no-argument Handler constructor binds to the creating thread's looper; the activity
		// builds this as a field, so ticks are handled on the UI thread that owns the button.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.countdown <= 0) {
			activity.resendButton.setEnabled(true);
			activity.resendButton.setText(activity.getResources().getString(R.string.reset_code));
		} else {
			activity.resendButton.setText(activity.getResources().getString(R.string.reset_code) + "(" + activity.countdown + ")");
		}
	}
}
