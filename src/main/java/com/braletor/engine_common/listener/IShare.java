package com.braletor.engine_common.listener;

import android.content.Context;

import com.braletor.sharesdk.ShareCallback;

/**
 * Implementations report the share outcome through ShareCallback rather than a return value;
 * channel picks the share target as an int code.
 */
public interface IShare {

    /**
     * 初始化分享SDK
     * @param context 上下文
     */
    void init(final Context context);

    /**
     * 分享操作
     *
     * @param context     上下文
     * @param channel     分享渠道
     * @param title       主题
     * @param content     分享的文本内容
     * @param imageUrl    分享的图片的地址或者链接
     * @param targetUrl   点击跳转的链接地址
     * @param siteName    网站地址
     * @param extraInfo   Json拓展信息
     * @param shareDetail Json分享详情
     * @param shareCb     分享回调
     */
    void showShare(final Context context, final int channel, final String title, final String content,
                   final String imageUrl, final String targetUrl, final String siteName,
                   final String extraInfo, final String shareDetail, ShareCallback shareCb);
}
