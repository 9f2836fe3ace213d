/*
 * Receives the outcome of a share: success, cancel or error, without details.
 */
package com.braletor.engine_common.listener;

public interface IShareListener {
    void onSuccess();

    void onCancel();

    void onError();
}
