/*
 * Click handler that closes the WeActivity it was built with by calling its finish method.
 */
package com.zennevan.shop.user;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final WeActivity activity;

	FinishClickListener(WeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
