package com.jinke.pushlib.xinge;

import android.content.Context;

import com.jinke.pushlib.base.BasePushManager;

/**
 * Stand-in for the XinGe push service, which cannot be had here (see BasePushManager).
 */
public class XinGePushManager extends BasePushManager {
    private static XinGePushManager sInstance;

    private XinGePushManager(Context context) {
        super(context);
    }

    public static synchronized XinGePushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XinGePushManager(context);
        }
        return sInstance;
    }
}
