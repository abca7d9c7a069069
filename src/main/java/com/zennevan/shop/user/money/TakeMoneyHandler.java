/*
 * On a success message, opens PayTakeSuccessActivity with type "1" and the entered amount, then
 * closes the withdrawal screen. Other codes are ignored.
 */
package com.zennevan.shop.user.money;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zennevan.shop.common.Constant;

class TakeMoneyHandler extends Handler{

	final TakeMoneyActivity activity;

	TakeMoneyHandler(TakeMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Constant.FLAG_SUCCESS:
			Intent intent = new Intent(activity, PayTakeSuccessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", "1");
			// The amount is read from the input field when this message arrives, not when the
			// request was sent.
			bundle.putString("amount", activity.amountInput.getText().toString());
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
