// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask): answers unpaid unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String payResult = "resultStatus={6001};memo={用户中途取消};result={}";
	private static boolean accountExists = false;
	private static String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	/** 测试调用：设置 pay 返回的结果串 */
	public static void setPayResult(String result) {
		payResult = result;
	}

	/** 测试调用：设置 checkAccountIfExist 的答案 */
	public static void setAccountExists(boolean exists) {
		accountExists = exists;
	}

	/** 测试调用：最近一次 pay 收到的订单串 */
	public static String getLastOrderInfo() {
		return lastOrderInfo;
	}

	/**
	 * Unlike Alipay's PayTask, no payment runs: this returns the set string.
	 */
	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		return payResult;
	}

	public boolean checkAccountIfExist() {
		return accountExists;
	}
}
