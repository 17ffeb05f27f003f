/*
 * Reads and writes boolean flags in the app's default SharedPreferences, looking that file up
 * again on each call.
 */
package com.alrolix.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default preferences file.
 */
public class PreferencesUtils {
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes to disk on the calling thread, and its success result is ignored.
        prefs(context).edit().putBoolean(key, value).commit();
    }
}
