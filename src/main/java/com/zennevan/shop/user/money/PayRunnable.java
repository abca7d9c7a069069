/*
 * Sends the order string to the Alipay SDK's PayTask and posts the raw result string to the
 * recharge activity's payHandler as message 1, where RechargeHandler parses it and checks its
 * signature.
 */
package com.zennevan.shop.user.money;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

	final RechargeActivity activity;
	final String orderInfo;

	PayRunnable(RechargeActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.payHandler.sendMessage(msg);
	}
}
