/*
 * Page-load callback for the banner detail WebView. Every finished page dismisses the loading
 * dialog. A URL containing index2 also sets the top bar to the share title, with the owning view's
 * shareText as subtitle. While the owning view has no title, each finished page posts a
 * SendHongbaoTask to run 2000 ms later.
 */
package com.valronia.views.of.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valronia.utils.DialogUtils;
import com.valronia.view.base.TopBarController;

/**
 * 首页的轮播广告的页面
 * */
class BannerWebViewClient extends WebViewClient {

    final BannerInfomationView owner;

    BannerWebViewClient(BannerInfomationView view) {
        owner = view;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtils.dismissLoading();
        if (url.contains("index2")) {
            TopBarController.getInstance().showTitleText("分享");
            TopBarController.getInstance().setSubtitle(owner.shareText);
        }
        if (!owner.hasTitle)
            owner.handler.postDelayed(new SendHongbaoTask(this), 2000L);
    }
}
