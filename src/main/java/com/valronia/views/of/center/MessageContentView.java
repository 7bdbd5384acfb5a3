/*
 * Shows one message's content in a WebView. onResume reads the message from the extras and sets a
 * subtitle by message type, then asks for a delayed refresh. The delayed refresh and the retry
 * button both call loadContent. That method loads either the message's own URL or the server's
 * detail page for its id.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.center.bean.MessageListBean.MessageBean;
import com.valronia.config.AppConfig;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;

import java.util.HashMap;
import java.util.Map;

public class MessageContentView extends BasePage {

	ProgressBar progressBar;
	private WebView webView;
	private WebSettings webSettings;
	private TextView tipView;
	private LinearLayout footerLayout;
	private TextView refreshButton;

	private MessageBean message;
	private String msgId = "";

	public MessageContentView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	private void initWebSettings() {
		webSettings = webView.getSettings();
		// Text zoom is fixed at 100 percent, and pages are laid out in a single column and fitted
		// to the screen width in overview mode.
		webSettings.setTextZoom(100);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);

	}

	/**
	 * 函数功能描述: 加载消息内容
	 */
	private void loadContent() {
		Map<String, Object> params = new HashMap<String, Object>();
		LogUtils.logInfo((String) params.get("msgId"));

		// Type "5" messages hold a full URL in messageTitle, which is loaded directly; other types
		// load the detail endpoint for msgId. message must already be set by onResume.
		if ("5".equals(message.messageType)) {
			webView.loadUrl(message.messageTitle);
		} else {
			webView.loadUrl(AppConfig.apiBaseUrl + "user/getMessageDetail.do?" + "msgId=" + msgId);
		}
		webView.setWebViewClient(new MessageContentWebViewClient(this));
	}

	@Override
	protected void initData() {
		refreshButton.setOnClickListener(this);
	}

	@Override
	public int getPageType() {
		return 10050;
	}

	@Override
	public String getTitle2() {
		return "";
	}

	@Override
	protected void findViews() {
		webView = (WebView) findView(R.id.content_view);
		progressBar = (ProgressBar) findView(R.id.progressBar);
		initWebSettings();

		tipView = (TextView) findView(R.id.tv_message_tip);
		footerLayout = (LinearLayout) findView(R.id.layout_refresh);
		refreshButton = (TextView) findView(R.id.tv_retry);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.message_content_view;
	}

	@Override
	public void onResume() {
		if (extras != null) {
			// Nothing is shown unless the extras hold a messageBean; types other than 0, 1, 2 and
			// 5 leave the subtitle unchanged.
			message = (MessageBean) extras.getSerializable("messageBean");
			if (message != null) { // 验证是否为空
				// 根据消息类型设置副标题
				if ("0".equals(message.messageType)) {
					TopBarController.getInstance().setSubtitle("【e患者说】健康小知识");
				} else if ("1".equals(message.messageType)) {
					TopBarController.getInstance().setSubtitle("【e患者说】用户消息");
				} else if ("2".equals(message.messageType)) {
					TopBarController.getInstance().setSubtitle("【e患者说】系统消息");
				} else if ("5".equals(message.messageType)) {
					TopBarController.getInstance().setSubtitle("健康养生知识");
				}

				msgId = message.msgId;
				LogUtils.logInfo(message.toString());
				LogUtils.logInfo(msgId);
				// The content loads through the delayed refresh, which calls loadContent.
				refreshAfter(500);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_retry:
			// Retry loads the same message again.
			loadContent();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDelayedRefresh() {
		loadContent();
	}
	
}
