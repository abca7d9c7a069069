/*
 * Callback that receives each push message as a PushMessage through its single method.
 */
package com.zennevan.shop.callback;

import com.zennevan.shop.model.PushMessage;

public interface PushCallback {

	/**
	 * 推送消息回调
	 */
	void pushCallBack(PushMessage pushMessage);

}
