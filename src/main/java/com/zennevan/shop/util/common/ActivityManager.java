/*
 * Process-wide singleton holding a stack of the activities that callers add and remove; AppExit
 * finishes everything still on it and can also kill the process.
 */
package com.zennevan.shop.util.common;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用中 Activity 的栈管理
 */
public class ActivityManager {
	private static ActivityManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getAppManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	/** 添加 Activity 到栈 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 从栈中移除 Activity */
	public void removeActivity(Activity activity) {
		// Removes only the first matching entry.
		activityStack.remove(activity);
	}

	/**
	 * 退出应用：结束栈中的全部 Activity；isBackground 为 false 时同时结束进程
	 */
	public void AppExit(Context context, boolean isBackground) {
		// Pops newest first, so activities finish in reverse order of adding and the stack ends
		// empty; ones already finishing are skipped.
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		if (!isBackground) {
			// Ends the whole process at once; nothing after this runs.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
