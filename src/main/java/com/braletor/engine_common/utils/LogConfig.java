package com.braletor.engine_common.utils;

import android.content.Context;

/**
 * Turns LogUtils on when the "log" setting is "true".
 */
public class LogConfig {
    private static boolean sOpen = false;

    public static void init(Context context) {
        SdkConfig.init(context);
        sOpen = Boolean.parseBoolean(SdkConfig.getInstance().getKey("log"));
    }

    public static boolean isOpen() {
        return sOpen;
    }
}
