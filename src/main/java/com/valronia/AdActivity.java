/*
 * Shows a web page in a WebView, taking the address from the intent extra "AdUrl". onCreate finds
 * the view and sets zoom, JavaScript and layout options, onResume loads the address, and the back
 * key walks the page history before leaving the activity.
 */
package com.valronia;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AdActivity extends Activity
{
  private WebView webView;

  private void initWebSettings()
  {
    WebSettings localWebSettings = this.webView.getSettings();
    // Text zoom is fixed at 100 percent, so the system font scale does not resize the page text.
    localWebSettings.setTextZoom(100);
    localWebSettings.setSupportZoom(true);
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    localWebSettings.setLoadWithOverviewMode(true);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    super.setContentView(R.layout.activity_ad);
    // webView must be assigned before initWebSettings runs, because that method reads the field.
    this.webView = ((WebView)findViewById(R.id.ad_webview));
    this.webView.requestFocusFromTouch();
    initWebSettings();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    // Key code 4 is KEYCODE_BACK; it goes back in page history while there is one, otherwise the
    // normal activity handling runs.
    if ((paramInt == 4) && (this.webView.canGoBack()))
    {
      this.webView.goBack();
      bool = true;
    }
    else
    {
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return bool;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Loading happens in onResume, so the page is loaded again every time the activity comes back
    // to the foreground.
    String str = getIntent().getStringExtra("AdUrl");
    this.webView.loadUrl(str);
    this.webView.setWebViewClient(new AdWebViewClient(this));
  }
}
