// Stand-in for the Baidu map SDK initializer (com.baidu.mapapi.SDKInitializer).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/**
	 * Empty here, while Baidu's SDK sets itself up.
	 */
	public static void initialize(Context context) {
	}
}
