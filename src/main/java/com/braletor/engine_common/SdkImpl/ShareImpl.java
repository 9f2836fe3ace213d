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

    private static ShareImpl shareSDK;
    private int openShare = -1;
    private static final int OPEN_SHARE = 0;

    private ShareImpl() {
        try {
            // A null or non-numeric value throws NumberFormatException. It is caught here, so
            // openShare stays -1 and sharing is off.
            openShare = Integer.parseInt(SdkConfig.getInstance().getKey("open_share"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        LogUtils.d("ShareImpl--openShare : " + openShare);
    }

    public static ShareImpl getInstance() {
        if (shareSDK == null) {
            synchronized (MapImpl.class) {
                if (shareSDK == null) {
                    shareSDK = new ShareImpl();
                }
            }
        }
        return shareSDK;
    }

    @Override
    public void init(Context application) {
        // Only the value 0 turns sharing on.
        if (OPEN_SHARE == openShare) {
            ShareSDKUtils.init(application);
        }
    }

    @Override
    public void showShare(Context context, int shareType, String platform, String fileImgUrl, String imgUrl, String title, String testContent, String appUrl, String shareTitle, ShareCallback shareCallback) {
        // When off, shareCallback is never invoked, so the caller gets no result at all.
        if (OPEN_SHARE == openShare ) {
            ShareSDKUtils.showShare(context, shareType, platform, fileImgUrl, imgUrl, title, testContent, appUrl, shareTitle, shareCallback);
        }
    }

}
