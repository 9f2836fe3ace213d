package com.braletor.lib_billing.common.util;

/**
 * The billing module's log switch, the "log" setting as given.
 */
public class BLog {
    public static String canLog;
}
