/*
 * Asks the Alipay SDK's PayTask whether an account exists and posts the boolean to the recharge
 * activity's payHandler as message 2, where RechargeHandler shows it.
 */
package com.zennevan.shop.user.money;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class CheckAccountRunnable implements Runnable {

	final RechargeActivity activity;

	CheckAccountRunnable(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PayTask account = new PayTask(activity);
		boolean result = account.checkAccountIfExist();
		Message msg = new Message();
		msg.what = 2;
		msg.obj = result;
		activity.payHandler.sendMessage(msg);
	}
}
