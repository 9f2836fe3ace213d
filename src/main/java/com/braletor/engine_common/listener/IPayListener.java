/*
 * Receives pay outcomes: success, failure, cancel or still processing, each with code and message.
 */
package com.braletor.engine_common.listener;

public interface IPayListener {
    void onSuccess(int errno, String message);

    void onFail(int errno, String message);

    void onCancel(int errno, String message);

    void onProcessing(int errno, String message);
}
