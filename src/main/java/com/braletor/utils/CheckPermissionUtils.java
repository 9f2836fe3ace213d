package com.braletor.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.unityCall.GamePermissionProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks the permissions the game and the billing channel need.
 */
public class CheckPermissionUtils {
    /**
     * The permissions found denied by the last check.
     */
    public static List<String> denyPermissions = new ArrayList<>();

    /**
     * Refills denyPermissions; answers "" when none is denied, else a message naming them.
     */
    public static String checkPermission(Activity activity) {
        Set<String> needed = new LinkedHashSet<>();
        if (GamePermissionProvider.isNeedPermission()) {
            needed.addAll(GamePermissionProvider.getNeedPermission());
        }
        String[] billingPermissions = BillStartUp.getPermissions();
        if (billingPermissions != null) {
            needed.addAll(Arrays.asList(billingPermissions));
        }
        denyPermissions.clear();
        for (String permission : needed) {
            if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(permission);
            }
        }
        if (denyPermissions.isEmpty()) {
            return "";
        }
        return "Permissions denied: " + TextUtils.join(", ", denyPermissions);
    }
}
