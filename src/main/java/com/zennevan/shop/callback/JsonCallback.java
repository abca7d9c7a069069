package com.zennevan.shop.callback;

import org.json.JSONObject;

/**
 * 接口响应回调
 */
public interface JsonCallback {
	/**
	 * 接口响应回调方法
	 */
	void callBack(JSONObject jsonObject);

	/**
	 * 接口响应完成后回调方法
	 */
	void callFinishBack();

}
