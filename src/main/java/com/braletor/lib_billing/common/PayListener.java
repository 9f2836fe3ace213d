package com.braletor.lib_billing.common;

/**
 * Pay results of the billing channel. selectPay hands an order to the central purchase path.
 */
public interface PayListener {
    void paySuccess(String msg);

    void paying(String msg);

    void payFail(String msg);

    void payCancel(String msg);

    void selectPay(String msg);
}
