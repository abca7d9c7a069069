/*
 * Installs a process-wide uncaught exception handler that logs the package name, thread name and
 * full stack trace through LogHub, then hands the same exception to the default handler that was
 * in place before. Creating the single instance is what installs the handler, so the first
 * getInstance call decides which context is kept.
 */
package com.zennevan.shop.common;

import android.content.Context;
import android.util.Log;

import com.zennevan.shop.logging.LogHub;

/**
 * 全局异常捕获：记录未捕获的异常，再交给原来的默认处理器
 */
public class AppException implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "AppException";
	private static AppException instance;
	private final Context context;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	private AppException(Context context) {
		this.context = context;
		// Read before setDefaultUncaughtExceptionHandler replaces it; swapping the two lines would
		// make the handler delegate to itself.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static synchronized AppException getInstance(Context context) {
		if (instance == null) {
			instance = new AppException(context);
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogHub.error(TAG, context.getPackageName() + " " + thread.getName() + ": " + Log.getStackTraceString(ex));
		// Null when no default handler had been set; then nothing runs after logging.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
