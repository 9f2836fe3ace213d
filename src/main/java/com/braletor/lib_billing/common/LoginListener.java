/*
 * Receives a billing channel's login and logout outcomes. CommonPurchase reports platform login
 * errors through loginFail with code -1.
 */
package com.braletor.lib_billing.common;

/**
 * Login results of the billing channel.
 */
public interface LoginListener {
    void loginSuccess(String mode, String accountName, int accountType, String openId, String accessToken,
                      String data);

    void loginFail(String msg, int errno);

    void logoutSuccess();

    void logoutFail(String msg, int errno);
}
