/*
 * Shows a toast, mapping any duration onto the two lengths Android supports.
 */
package com.zennevan.shop.util.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * duration 可为 Toast.LENGTH_SHORT/LENGTH_LONG，或毫秒数（3500 毫秒及以上按长提示显示）
	 */
	public static void show(Context context, String text, int duration) {
		// Example: 2000 gives a short toast; 3500 or Toast.LENGTH_LONG gives a long one.
		int length = (duration == Toast.LENGTH_LONG || duration >= 3500) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		Toast.makeText(context, text, length).show();
	}
}
