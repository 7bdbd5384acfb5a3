/*
 * Shows a banner's web page in a WebView, taking the URL and optional title from the page extras
 * on every resume. onResume sets the subtitle and requests a delayed refresh, whose handler loads
 * the page and attaches the JavaScript bridge and web client. The retry button first re-checks the
 * network and switches between the error layout and the WebView. onHide passes the share fields to
 * the share dialog. Having a title changes the page type, the subtitle and whether getWebView
 * returns the WebView.
 */
package com.valronia.views.of.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomize;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.NetworkUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;

public class BannerInfomationView extends BasePage {

	private WebView webView;
	private WebSettings webSettings;
	private TextView retryButton;
	private TextView errorText;
	private String url;
	private LinearLayout errorLayout;
	private ImageView errorImage;
	private String title;
	boolean hasTitle;

	public BannerInfomationView(Context context, Bundle extras, Activity current) {
		super(context, extras, current);
	}

	/**
	 * Each call loads the URL and installs a new ShareJsBridge under the name "demo" and a new
	 * BannerWebViewClient, so a retry replaces the previous bridge and client.
	 */
	private void loadWebContent() {
		webView.loadUrl(url);
		ShareJsBridge jsb = new ShareJsBridge(this);
		webView.addJavascriptInterface(jsb, "demo");
		webView.setWebViewClient(new BannerWebViewClient(this));
	}

	/**
	 * Fixes text zoom at 100 percent, and uses a single-column layout with overview mode so
	 * content is fitted to the view.
	 */
	private void initWebSettings() {
		webSettings = webView.getSettings();
		webSettings.setTextZoom(100);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
	}

	@Override
	protected void initData() {
		retryButton.setOnClickListener(this);
	}

	@Override
	public int getPageType() {
		return hasTitle ? 10079 : 10076;
	}

	@Override
	public String getTitle2() {
		return hasTitle ? title : "健康养生知识";
	}

	@Override
	protected void findViews() {
		webView = (WebView) this.findView(R.id.html_info);
		// The settings are applied as soon as the WebView is found, so they are in place before
		// any load.
		initWebSettings();
		errorText = (TextView) this.findView(R.id.include_error_text);
		errorLayout = (LinearLayout) this.findView(R.id.include_error_layout);
		errorImage = (ImageView) this.findView(R.id.include_error_image);
		retryButton = (TextView) this.findView(R.id.include_error_button);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.banner_infomation;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without extras, url, title and hasTitle keep their earlier values.
		if(extras!=null){
			this.url = extras.getString("BannerUrl");
			this.title = extras.getString("Title");
			hasTitle = this.title != null;
		}
		// the title comes from the extras read just above, after the top bar was set up
		TopBarController.getInstance().setSubtitle(getTitle2());
		refreshAfter(500);
	}

	@Override
	public void onStop() {
		super.onStop();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_error_button:
			// onSaveState is called here for its network check: it shows the loading dialog and
			// the WebView, or the no-network error, before the page is reloaded.
			this.onSaveState();
			loadWebContent();
			break;
		}

	}

	@Override
	public void onSaveState() {
		// 检查网络通畅状况
		if (NetworkUtils.isNetworkAvailable(context)) {
			// 进入后显示等待框!
			DialogUtils.showLoading(context);
			errorLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText("网络未连接...");
			errorImage.setImageResource(R.drawable.error_view_nonetwork);
			webView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDelayedRefresh() {
		loadWebContent();
	}

	private void showShareDialog(String battleAdress, String battleContent,
			String battleImage) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// Each address is AppConfig.apiBaseUrl plus the given path, with every "/inter" substring
		// then removed from the whole string.
		oks.setImageUrl((AppConfig.apiBaseUrl + battleImage).replace("/inter", ""));
		oks.setTitleUrl((AppConfig.apiBaseUrl + battleAdress).replace("/inter", ""));
		oks.setUrl((AppConfig.apiBaseUrl + battleAdress).replace("/inter", ""));
		oks.setSite("【e患者说】");

		ShareContentCustomize customize = new ShareContentCustomize(
				1, battleContent);

		oks.setShareContentCustomizeCallback(customize);
		oks.setCallback(new SharePlatformListener(this));
		// 启动分享GUI
		oks.show(context);
	}

	// 分享数据
	String shareText;
	// 分享跳转地址
	String shareUrl;
	// 分享图片地址
	String shareImageUrl;

	@Override
	public void onHide() {
		showShareDialog(shareUrl, shareText, shareImageUrl);
	}

	@Override
	public WebView getWebView() {
		return hasTitle ? webView : null;
	}

}
