package com.braletor.sharesdk;

/**
 * Part of the social-share stand-in (see ShareSDKUtils).
 */
public interface ShareCallback {
    void onSuccess();

    void onCancel();

    void onError(String msg);
}
