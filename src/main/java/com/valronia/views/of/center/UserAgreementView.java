/*
 * Shows the user agreement in a WebView loaded from AppConfig.apiBaseUrl plus
 * user/getUserProtocal.do. onResume only schedules refreshAfter(500); the resulting
 * onDelayedRefresh call does the load, as does the retry button. Without a network it shows the
 * "网络未连接..." status icon and hides the progress bar instead of loading. Page events go to
 * AgreementWebViewClient.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.utils.ImageUtils;
import com.valronia.utils.NetworkUtils;
import com.valronia.view.base.BasePage;

public class UserAgreementView extends BasePage {
    
	private WebView agreementWebView;
	LinearLayout errorLayout;
	private TextView titleView;
	private TextView retryButton;
	ProgressBar loadingBar;
	
	public UserAgreementView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	@Override
	protected void findViews()
	{
		agreementWebView = (WebView)findView(R.id.agreement_webview);
		titleView = (TextView)findView(R.id.title_text);
		errorLayout = (LinearLayout)findView(R.id.error_layout);
		retryButton = (TextView)findView(R.id.retry_button);
		loadingBar = (ProgressBar)findView(R.id.loading_progress);
		initWebView();
	}
	
	private void initWebView()
	{
		WebSettings settings = agreementWebView.getSettings();
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, so
		// a changed agreement may not appear while an older copy is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setBuiltInZoomControls(true);
		agreementWebView.setWebViewClient(new AgreementWebViewClient(this));
	}
	
	
    @Override
    protected int getLayoutId() {
    	return R.layout.user_agreement_main;
    }
    
    private void loadAgreement()
    {
    	// Connectivity is checked only before the request; failures after loadUrl starts are left
    	// to AgreementWebViewClient.
    	if (NetworkUtils.isNetworkAvailable(context)){
	    	String url = AppConfig.apiBaseUrl + "user/getUserProtocal.do";
			agreementWebView.loadUrl(url);
		}
		else
		{
			ImageView image = (ImageView)findView(R.id.status_icon);
			ImageUtils.setStatusIcon(image, "网络未连接...");
			loadingBar.setVisibility(View.GONE);
		}
    }
    
    @Override
    public void onResume() {
    	refreshAfter(500);
    }
    
    @Override
    public void onDelayedRefresh() {
    	loadAgreement();
    }
    
    @Override
	protected void initData()
    {	
    	retryButton.setOnClickListener(this);
    }

	@Override
	public int getPageType() {
		return 10045;
	}
	
    @Override
    public String getTitle2()
    {
        return "用户协议";
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_button:
			loadAgreement();
			break;

		default:
			break;
		}
	}

}
