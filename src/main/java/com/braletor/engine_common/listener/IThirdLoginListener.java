/*
 * Receives a third-party login outcome, as an error number and message.
 */
package com.braletor.engine_common.listener;

public interface IThirdLoginListener {
    void onSuccess(int errno, String msg);

    void onFail(int errno, String msg);
}
