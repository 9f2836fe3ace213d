/*
 * Signals whether a load finished successfully or failed, with no details.
 */
package com.braletor.engine_common.listener;

public interface ILoaderLister {
    void onSuccess();

    void onFail();
}
