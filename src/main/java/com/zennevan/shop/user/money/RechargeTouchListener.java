/*
 * Clears the preset choice whenever the amount input is touched, so only the typed amount is then
 * used.
 */
package com.zennevan.shop.user.money;

import android.view.MotionEvent;
import android.view.View;

class RechargeTouchListener implements View.OnTouchListener {
	final RechargeActivity activity;

	RechargeTouchListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The bounds check keeps getChildAt from being called with -1 or a position past the list.
		if ((this.activity.selectedIndex < this.activity.moneyList.size())
				&& (this.activity.selectedIndex >= 0)) {
			this.activity.moneyGrid
					.getChildAt(this.activity.selectedIndex)
					.setSelected(false);
		}

		this.activity.selectedIndex = -1;

		this.activity.selectedAmountText = "";
		this.activity.moneyAdapter.notifyDataSetChanged();
		// Returning false lets the EditText still handle the touch itself, such as taking focus.
		return false;
	}
}
