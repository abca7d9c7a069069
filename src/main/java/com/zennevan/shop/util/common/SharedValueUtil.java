/*
 * Wraps one SharedPreferences file, named after the app's package and opened in private mode, with
 * static read, write and clear helpers. Each call opens the file again through the given Context.
 * Each write finishes with commit, which is synchronous, so these calls block until the change is
 * stored. Missing keys read as false, "" or, for longs, a default the caller chooses.
 */
package com.zennevan.shop.util.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedValueUtil {

    public static void cleanSharedValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void cleanSharedValues(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the package-named file, not only keys written through this class.
        editor.clear();
        editor.commit();
    }

    public static boolean getSharedBoolean(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);

    }

    public static String getSharedString(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        // As with any SharedPreferences getter, a key stored under a different type makes this
        // throw ClassCastException instead of returning the default.
        return sp.getString(key, "");

    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        // Only putLong returns the result of commit; the other writers discard it.
        return editor.commit();
    }

    public static long getLong(Context context, String key, long initValue) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        return sp.getLong(key, initValue);
    }

    public static long getLong(Context context, String key) {
        // The default is -1, so a stored -1 and a missing key cannot be told apart.
        return getLong(context, key, -1l);
    }

    public static void saveSharedBoolean(Context context, String key,
                                               boolean value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveSharedString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
