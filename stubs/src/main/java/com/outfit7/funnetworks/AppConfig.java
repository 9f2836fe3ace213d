package com.outfit7.funnetworks;

/**
 * Part of the cross-promotion stand-in (see O7SDK): its build settings.
 */
public class AppConfig {
    public static boolean DEBUG;
    public static String BUILD_VENDOR;
    private static String sBuildType;

    public static void setO7BuildType(String buildType) {
        sBuildType = buildType;
    }
}
