// Stand-in for the JPush push-service SDK entry point (cn.jpush.android.api.JPushInterface).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static String registrationId;
	private static boolean stopped = true;
	private static boolean registered = true;

	/**
	 * Unlike the JPush SDK, init here contacts no service; it only lets broadcasts through.
	 */
	public static void init(Context context) {
		stopped = false;
	}

	/** 每个进程生成一次，之后不变；注册完成之前为空串 */
	public static synchronized String getRegistrationID(Context context) {
		if (!registered) {
			return "";
		}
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

	/** What the service's registration does (it needs the network): until it is done, the device has no registration ID. */
	public static synchronized void setRegistered(boolean done) {
		registered = done;
	}

	/**
	 * What the push service does when a custom message arrives for this app: broadcasts
	 * ACTION_MESSAGE_RECEIVED (EXTRA_MESSAGE the message text, EXTRA_EXTRA the extras JSON) to the
	 * receiver the app declares for it. Nothing arrives while push is stopped.
	 */
	public static void deliverMessage(Context context, String message, String extras) {
		broadcast(context, ACTION_MESSAGE_RECEIVED, EXTRA_MESSAGE, message, extras);
	}

	/** What the SDK does when the user taps a shown notification: ACTION_NOTIFICATION_OPENED (EXTRA_ALERT, EXTRA_EXTRA). */
	public static void openNotification(Context context, String alert, String extras) {
		broadcast(context, ACTION_NOTIFICATION_OPENED, EXTRA_ALERT, alert, extras);
	}

	private static void broadcast(Context context, String action, String textKey, String text, String extras) {
		if (stopped) {
			return;
		}
		Intent intent = new Intent(action);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtra(textKey, text);
		intent.putExtra(EXTRA_EXTRA, extras);
		context.sendBroadcast(intent);
	}
}
