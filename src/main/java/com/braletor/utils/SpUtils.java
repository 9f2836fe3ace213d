/*
 * Reads and writes ints in the private preferences file sdk_sp.
 */
package com.braletor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences.
 */
public class SpUtils {
    private static final String NAME = "sdk_sp";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        // An unset key reads as 0, the same as a stored 0.
        return preferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and writes the file in the background.
        preferences(context).edit().putInt(key, value).apply();
    }
}
