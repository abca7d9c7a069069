/*
 * Dispatches RechargeActivity's messages. Order replies (1022, 1025) store the order id and start
 * the matching payment. Message 1 carries the Alipay result from PayRunnable; requestPayment is
 * called only when the signature check passes and the status is 9000. Message 1023 carries the
 * server's confirmation and opens PayTakeSuccessActivity. Message 2 only displays the account
 * check from CheckAccountRunnable.
 */
package com.zennevan.shop.user.money;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zennevan.shop.home.WXPayResponse;
import com.zennevan.shop.pay.alipay.AlipayResult;
import com.zennevan.shop.pay.alipay.AlipayRsa;

import java.security.SignatureException;

class RechargeHandler extends Handler{

	final RechargeActivity activity;

	RechargeHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1022:
			if (msg.getData() != null) {
				// Both values are saved on the activity, and the request string is also passed
				// straight to startBackgroundTask.
				activity.payRequest=msg.getData().getString("request");
				activity.orderId = msg.getData().getString("pay_sn");
				activity.startBackgroundTask(activity.payRequest);
			}
			break;
		case 1023:
			Bundle bundle = msg.getData();
			// Only is_finish equal to "1" counts as success; any other value, including a missing
			// key, shows the recharge-failed toast. The incoming bundle is reused, so the success
			// screen gets the server fields plus type "2" and the amount; TakeMoneyHandler sends
			// type "1" to the same screen.
			if ("1".equals(bundle.getString("is_finish"))) {
				bundle.putString("type", "2");
				bundle.putString("amount", activity.amount);
				Intent intent = new Intent(activity, PayTakeSuccessActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show();
			}
			break;

		/**
		 * 支付宝支付业务
		 */
		case 1:
			AlipayResult payResult = new AlipayResult((String) msg.obj);
			Log.i("zli", payResult+"");
			String resultInfo = payResult.getResult();
			// An empty result ends handling with no toast.
			if (TextUtils.isEmpty(resultInfo)) {
				break;
			}
			// The signed text is everything before "&sign_type". The signature is everything after
			// "sign=", with quotes removed. For example, a="x"&sign_type="RSA"&sign="abc" gives
			// the signed text a="x" and the signature abc.
			String signResult=resultInfo.substring(0, resultInfo.indexOf("&sign_type"));
			Log.i("signResult", signResult);
			String sign = resultInfo.substring(resultInfo.indexOf("sign=") + 5, resultInfo.length());
			try {
				boolean verify = AlipayRsa.verify(signResult, sign.replace("\"", ""), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB");
				// A failed check or a SignatureException drops the message without feedback, so
				// the status code below is read only for verified results.
				if(!verify){
					break;
				}
			} catch (SignatureException e) {
				e.printStackTrace();
				break;
			}
			// 判断解析出的支付结果信息中返回码 是否支付成功
			String valid = payResult.getResultStatus();
			// Status "9000" goes on to requestPayment, "8000" shows a result-being-confirmed
			// toast, and anything else shows payment failed.
			if (TextUtils.equals(valid, "9000")) {
				activity.requestPayment();
			} else {
				if (TextUtils.equals(valid, "8000")) {
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case 2:
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			Log.i("xx", "checkAccountIfExist="+msg.obj);
			break;
		case 1025:
			if (msg.getData() != null) {
				// The serializable is read under the key "resonse", which must match the key the
				// sender used.
				WXPayResponse resonse = (WXPayResponse) msg.getData().getSerializable("resonse");
				activity.orderId=resonse.getPay_sn();
				activity.launchWxPay(resonse.getRequest());
			}
			break;
		default:
			break;
		}
	}
}
