/*
 * Callback base class whose methods do nothing; subclasses override only the steps they need.
 */
package com.zennevan.shop.util.httpasy;

/**
 * AsyncHttpClient 的回调，全部在主线程上调用：onStart，然后 onSuccess 或 onFailure，最后 onFinish
 */
public class AsyncHttpResponseHandler {

	public void onStart() {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}

	public void onFinish() {
	}
}
