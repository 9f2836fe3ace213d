package com.braletor.lib_billing.common;

/**
 * Creates the billing channel the settings name. A plain name is a class of com.braletor.bill.
 */
public class CommonPurchaseFactory {
    private static final String CHANNEL_PACKAGE = "com.braletor.bill.";

    public static CommonPurchase createCommonPurchase(String name) {
        String className = name.contains(".") ? name : CHANNEL_PACKAGE + name;
        try {
            return (CommonPurchase) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No billing channel " + className, e);
        }
    }
}
