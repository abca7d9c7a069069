/*
 * Abstract JsonCallback base with empty finish and failure hooks, so a subclass implements
 * callBack and overrides only the hooks it needs.
 */
package com.zennevan.shop.util.common;

import com.zennevan.shop.callback.JsonCallback;

import org.json.JSONObject;

/**
 * 接口回调的默认实现，子类只需实现 callBack，按需覆盖其余方法
 */
public abstract class AnalyzeCallBack implements JsonCallback {

	@Override
	public void callFinishBack() {
	}

	/** 请求失败回调 */
	public void callFailBack(JSONObject errorInfo, String errorStr) {
	}
}
