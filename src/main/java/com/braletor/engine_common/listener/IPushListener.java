/*
 * Receives push registration success or failure, and incoming push messages, as text.
 */
package com.braletor.engine_common.listener;

public interface IPushListener {
    void onRegisterSuccess(String msg);

    void onRegisterFail(String msg);

    void onMessage(String msg);
}
