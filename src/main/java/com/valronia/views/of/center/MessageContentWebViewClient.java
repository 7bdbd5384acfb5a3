/*
 * WebViewClient for MessageContentView that hides the screen's progress bar once a page finishes
 * loading; the parameter named view is the WebView, so this.view is what reaches the screen.
 */
package com.valronia.views.of.center;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MessageContentWebViewClient extends WebViewClient {

    final MessageContentView view;

    MessageContentWebViewClient(MessageContentView view) {
        this.view = view;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.view.progressBar.setVisibility(View.GONE);
    }
}
