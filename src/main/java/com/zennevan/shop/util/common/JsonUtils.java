/*
 * Converts JSON text into objects through one shared Gson instance; malformed input throws Gson's
 * unchecked JsonSyntaxException to the caller.
 */
package com.zennevan.shop.util.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 文本与实体之间的转换
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static <T> T jsonStringToEntity(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/** 用于列表等泛型类型，type 由 TypeToken 得到 */
	public static <T> T jsonStringToEntity(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
