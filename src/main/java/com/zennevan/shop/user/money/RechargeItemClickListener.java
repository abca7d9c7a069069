/*
 * Handles a tap on a preset amount: clears and unfocuses the typed amount, strips the unit from
 * the chosen entry and records its position.
 */
package com.zennevan.shop.user.money;

import android.view.View;
import android.widget.AdapterView;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {
	final RechargeActivity activity;

	RechargeItemClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.amountInput.setText("");
		this.activity.amountInput.clearFocus();
		// Tapping the already chosen position keeps the text parsed the first time.
		if (this.activity.selectedIndex != position) {
			this.activity.selectedAmountText = this.activity.moneyList
					.get(position);
			// Cuts at the first "元", so "1000元" becomes "1000".
			this.activity.selectedAmountText = this.activity.selectedAmountText
					.substring(0, this.activity.selectedAmountText
							.indexOf("元"));
		}
		this.activity.moneyAdapter.notifyDataSetChanged();
		this.activity.selectedIndex = position;
	}
}
