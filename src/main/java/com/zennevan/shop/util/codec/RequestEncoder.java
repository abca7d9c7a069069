/*
 * Wraps a method name and params into one JSON body, using an empty object when params is null;
 * e.g. encode("courier.get", null) gives {"method":"courier.get","params":{}}.
 */
package com.zennevan.shop.util.codec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把接口方法名和参数写成请求体：{"method": ..., "params": {...}}
 */
public class RequestEncoder {

	public String encode(String method, JSONObject params) {
		JSONObject body = new JSONObject();
		try {
			body.put("method", method);
			body.put("params", params == null ? new JSONObject() : params);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return body.toString();
	}
}
