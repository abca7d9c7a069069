/*
 * Decodes base64 text into a Bitmap.
 */
package com.zennevan.shop.util.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 图片工具
 */
public class BitmapUtil {

	/**
	 * 把验证码的 base64 文本解码为图片
	 */
	public static Bitmap base64ToBitmap(String base64) {
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		// decodeByteArray returns null when the bytes are not a supported image.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
