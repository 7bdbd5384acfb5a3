/*
 * Keeps link navigation inside the ad WebView: every URL a page tries to open is loaded into the
 * same view instead of being handed elsewhere.
 */
package com.valronia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

    final AdActivity activity;

    AdWebViewClient(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
