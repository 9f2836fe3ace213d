package com.outfit7.o7sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the O7 cross-promotion SDK, which cannot be had here: it keeps each call, in order,
 * and shows no news, so Back is never consumed.
 */
public class O7SDK {
    public static final List<String> calls = new ArrayList<>();

    public static void setEnableLogs(boolean enableLogs) {
        calls.add("setEnableLogs " + enableLogs);
    }

    public static void onCreate(Activity activity, O7CrossPromoController controller) {
        calls.add("onCreate");
        controller.onAutoNewsReady(false);
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static void onDestroy() {
        calls.add("onDestroy");
    }

    public static boolean onBackPressed() {
        calls.add("onBackPressed");
        return false;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode);
    }
}
