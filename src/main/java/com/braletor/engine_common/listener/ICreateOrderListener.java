/*
 * Receives the outcome of creating an order, as an error number and message.
 */
package com.braletor.engine_common.listener;

public interface ICreateOrderListener {
    void onSuccess(int errno, String msg);

    void onFail(int errno, String msg);
}
