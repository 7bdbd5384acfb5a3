/*
 * Exposes a share method to web page script. The method only logs the URL, text and image URL and
 * records them in BannerInfomationView's share fields.
 */
package com.valronia.views.of.home;

import android.webkit.JavascriptInterface;

import com.valronia.utils.LogUtils;

/**
 * @Description:分享
 * @类名：ShareJsBridge
 */
class ShareJsBridge {
    final BannerInfomationView owner;

    ShareJsBridge(BannerInfomationView owner) {
        this.owner = owner;
    }

    /**
     * <p/>
     * h5 调用的本地分享方法
     */
    @JavascriptInterface
    public void share(String url, String content, String imageUrl) {
        LogUtils.logError(url + "==" + content
                + "==" + imageUrl);
        owner.shareUrl = url;
        owner.shareText = content;
        owner.shareImageUrl = imageUrl;
    }
}
