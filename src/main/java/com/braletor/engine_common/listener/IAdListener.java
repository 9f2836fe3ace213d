/*
 * Callbacks for one ad type's lifecycle: load, show, click, completion, and closing with a
 * completion flag.
 */
package com.braletor.engine_common.listener;

public interface IAdListener {
    void loadSuccess(String adType);

    void loadFail(String adType);

    void showSuccess(String adType);

    void showFail(String adType);

    void adClosed(String adType, boolean isComplete);

    void adClicked(String adType);

    void showComplete(String adType);
}
