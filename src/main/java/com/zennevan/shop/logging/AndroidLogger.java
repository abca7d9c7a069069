/*
 * Logger that hands each level straight to the matching android.util.Log call with the same tag
 * and message, so output goes to logcat.
 */
package com.zennevan.shop.logging;

import android.util.Log;

public class AndroidLogger implements Logger {

    /**
     * Left empty because nothing needs preparing; LogHub keeps this class as its default and never
     * passes it to init.
     */
    @Override
    public void init() {
    }

    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

}
