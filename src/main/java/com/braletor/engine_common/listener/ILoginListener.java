/*
 * Reports login success with account and token details, logout success, or an error.
 */
package com.braletor.engine_common.listener;

public interface ILoginListener {
    void onLoginSuccess(String mode, String accountName, int accountType, String openId,
                        String accessToken, String userId);

    void onLogoutSuccess();

    void onError(int errno, String msg);
}
