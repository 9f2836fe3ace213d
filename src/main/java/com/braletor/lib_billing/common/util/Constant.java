package com.braletor.lib_billing.common.util;

public class Constant {
    /**
     * The account type both Huawei paths report.
     */
    public static final int HUAWEI = 11;
}
