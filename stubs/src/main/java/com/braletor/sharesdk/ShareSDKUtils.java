package com.braletor.sharesdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the social-share SDK, which cannot be had here. A share with nothing in it is
 * cancelled, one whose local image is missing fails, any other succeeds.
 */
public class ShareSDKUtils {
    private static boolean sInit;

    public static void init(Context context) {
        sInit = true;
    }

    public static void showShare(Context context, int channel, String title, String content, String imageUrl,
                                 String targetUrl, String siteName, String extraInfo, String shareDetail,
                                 ShareCallback callback) {
        if (!sInit) {
            callback.onError("share sdk not initialised");
        } else if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(imageUrl)
                && TextUtils.isEmpty(targetUrl)) {
            callback.onCancel();
        } else if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("://") && !new File(imageUrl).exists()) {
            callback.onError("image not found: " + imageUrl);
        } else {
            callback.onSuccess();
        }
    }
}
