package com.braletor.contract;

/**
 * Told whether Unity wrote the requested screen capture.
 */
public interface CaptureScreenListener {
    void onGetCaptureScreenSucceed(String msg);

    void onGetCaptureScreenFail(String msg);
}
