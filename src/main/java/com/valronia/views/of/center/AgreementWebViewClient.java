package com.valronia.views.of.center;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the loading bar when the agreement page has loaded and shows the error layout when it
 * fails.
 */
class AgreementWebViewClient extends WebViewClient {

    final UserAgreementView view;

    AgreementWebViewClient(UserAgreementView view) {
        this.view = view;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Hides the bar once loading ends, leaving the web content visible.
        view.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // On a load error the bar is hidden and the error layout is shown; this class never hides
        // the error layout again.
        super.onReceivedError(webView, errorCode, description, failingUrl);
        view.loadingBar.setVisibility(View.GONE);
        view.errorLayout.setVisibility(View.VISIBLE);
    }
}
