/*
 * When a SelectMartView request finds the device offline, shows the loading panel with a
 * not-connected message and hides the spinner. This matches the error state that
 * DiseaseListCallback sets.
 */
package com.valronia.views.of.askandanswer;

import android.view.View;

import com.valronia.net.http.OfflineListener;

class NetworkErrorListener implements OfflineListener
{
	final SelectMartView martView;
	
	NetworkErrorListener(final SelectMartView view)
	{
		this.martView = view;
	}
	
	@Override
	public void onOffline()
	{
				
		// 更新加载页面的显示
		martView.loadingLayout.setVisibility(View.VISIBLE);
		martView.loadingText.setVisibility(View.VISIBLE);
		martView.loadingText.setText("网络未连接");
		martView.loadingBar.setVisibility(View.GONE);
	}
	
}
