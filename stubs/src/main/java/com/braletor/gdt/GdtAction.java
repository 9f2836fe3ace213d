package com.braletor.gdt;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT ad-tracking SDK, which cannot be had here: it keeps each reported action,
 * in order, once init has run.
 */
public class GdtAction {
    public static final List<String> actions = new ArrayList<>();
    private static boolean sInit;

    public static void init(Context context) {
        sInit = true;
        actions.add("init");
    }

    private static void report(String action) {
        if (sInit) {
            actions.add(action);
        }
    }

    public static void startApp(Activity activity) {
        report("startApp");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        report("onRequestPermissionsResult");
    }

    public static void register() {
        report("register");
    }

    public static void clickViewContext() {
        report("clickViewContext");
    }

    public static void click() {
        report("click");
    }
}
