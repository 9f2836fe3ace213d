/*
 * Gives the billing module named lookups over the shared settings that SdkConfig loads. init only
 * loads that shared copy, so calling it after another module's init changes nothing. Every getter
 * answers null for an absent key or an unread file.
 */
package com.braletor.lib_billing.common.config;

import android.content.Context;

import com.braletor.engine_common.utils.SdkConfig;

/**
 * The billing module's view of the settings file.
 */
public class PlatformConfig {
    private static PlatformConfig sPlatformConfig;

    public static void init(Context context) {
        SdkConfig.init(context);
    }

    /**
     * The instance holds no state of its own; each call reads its value from SdkConfig.
     */
    public static PlatformConfig getInstance() {
        if (sPlatformConfig == null) {
            synchronized (PlatformConfig.class) {
                if (sPlatformConfig == null) {
                    sPlatformConfig = new PlatformConfig();
                }
            }
        }
        return sPlatformConfig;
    }

    /**
     * Null when the key is absent.
     */
    public String get(String key) {
        return SdkConfig.getInstance().getKey(key);
    }

    public String getReflexClassName() {
        return get("lib_billing_reflex_class_name");
    }

    public String getAppId() {
        return get("app_id");
    }

    public String getPlatformId() {
        return get("platform_id");
    }
}
