/*
 * Implements IShare by forwarding init and showShare to ShareSDKUtils. It does so only when the
 * "open_share" config value parses to the integer 0. That value is parsed once, in the private
 * constructor of the lazily created singleton.
 */
package com.braletor.engine_common.SdkImpl;

import android.content.Context;

import com.braletor.engine_common.listener.IShare;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.sharesdk.ShareCallback;
import com.braletor.sharesdk.ShareSDKUtils;

/**
 * ShareImpl-分享实现类
 */
public class ShareImpl implements IShare {

    private static ShareImpl sShareImpl;
    /**
     * Stays -1 when parsing fails, which keeps sharing off. For example, "0" enables sharing,
     * while "1" or "abc" do not.
     */
    private int openShare = -1;
    private static final int OPEN_SHARE = 0;

    private ShareImpl() {
        try {
            // A missing key also lands in the catch below, because Integer.parseInt throws
            // NumberFormatException for null.
            openShare = Integer.parseInt(SdkConfig.getInstance().getKey("open_share"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        LogUtils.d("ShareImpl--openShare : " + openShare);
    }

    public static ShareImpl getInstance() {
        if (sShareImpl == null) {
            synchronized (MapImpl.class) {
                if (sShareImpl == null) {
                    sShareImpl = new ShareImpl();
                }
            }
        }
        return sShareImpl;
    }

    @Override
    public void init(Context application) {
        // With sharing off, ShareSDKUtils is never initialised.
        if (OPEN_SHARE == openShare) {
            ShareSDKUtils.init(application);
        }
    }

    @Override
    public void showShare(Context context, int channel, String title, String content, String imageUrl, String targetUrl, String siteName, String extraInfo, String shareDetail, ShareCallback shareCb) {
        // When off, shareCb is never invoked, so the caller gets no result at all.
        if (OPEN_SHARE == openShare ) {
            ShareSDKUtils.showShare(context, channel, title, content, imageUrl, targetUrl, siteName, extraInfo, shareDetail, shareCb);
        }
    }

}
