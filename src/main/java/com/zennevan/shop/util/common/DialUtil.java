/*
 * Converts dp and sp to whole pixels via display density and font scale, rounding positive values
 * to nearest: 3 dp at density 1.5 is 4.5 + 0.5, cast to 5.
 */
package com.zennevan.shop.util.common;

import android.content.Context;

/**
 * 表盘绘制用的尺寸换算
 */
public class DialUtil {

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** sp 转 px */
	public static int sp2px(Context context, float spValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}
