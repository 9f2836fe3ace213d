package com.braletor.engine_common.utils;

import android.util.Log;

/**
 * Log lines under the tag "LogUtils", written only while LogConfig has logging on.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        if (LogConfig.isOpen()) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (LogConfig.isOpen()) {
            Log.i(TAG, msg);
        }
    }
}
