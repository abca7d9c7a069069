/*
 * Runs once a second on the Timer's background thread. It lowers the activity's countdown, cancels
 * its own timer when the count reaches zero, and asks CountdownHandler to redraw the button.
 */
package com.zennevan.shop.user;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final PasswordConfirmActivity activity;
	final Timer timer;

	CountdownTask(PasswordConfirmActivity activity, Timer timer) {
		super();
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		activity.countdown--;
		if (activity.countdown <= 0) {
			timer.cancel();
		}
		// Sent on the last tick too, so the handler sees zero and re-enables the button.
		activity.countdownHandler.sendEmptyMessage(0);
	}
}
