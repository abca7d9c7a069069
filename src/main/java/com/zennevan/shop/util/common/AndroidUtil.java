/*
 * Static helpers for dp conversion, device model and SDK level, the app's own version, and network
 * state.
 */
package com.zennevan.shop.util.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 设备与应用信息
 */
public class AndroidUtil {

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5 and becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 机型与 SDK 版本，如 "Pixel 5,35" */
	public static String getModuleAndSDK() {
		return Build.MODEL + "," + Build.VERSION.SDK_INT;
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 when the package lookup fails.
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Empty string when the package lookup fails.
			return "";
		}
	}

	/** 是否有可用的网络连接 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// false when the service is unavailable or there is no active network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
