/*
 * Supplies the Android permissions the Unity game asks for and reports that they are always
 * needed.
 */
package com.braletor.unityCall;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/**
 * Unity需求权限提供器
 *
 */
public class GamePermissionProvider {
    private static String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    public static List<String> getNeedPermission() {
        // The list is a fixed-size view backed by the static array, so add or remove throws, and
        // set changes the shared array.
        return Arrays.asList(permissions);
    }

    public static boolean isNeedPermission() {
        return true;
    }
}
