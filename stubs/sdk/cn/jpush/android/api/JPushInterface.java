// Stand-in for the JPush push-service SDK entry point (cn.jpush.android.api.JPushInterface).
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
	private static String registrationId;
	private static boolean stopped = true;

	public static void init(Context context) {
		stopped = false;
	}

	/** 每个进程生成一次，之后不变 */
	public static synchronized String getRegistrationID(Context context) {
		if (registrationId == null) {
			registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
		}
		return registrationId;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}
}
