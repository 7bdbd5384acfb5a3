/*
 * When a request finds the device offline, stops the AskAndAnswerView list's refresh indicator so
 * it does not keep spinning.
 */
package com.valronia.views.of.askandanswer;

import com.valronia.net.http.OfflineListener;

class ListRetryListener implements OfflineListener
{
	final AskAndAnswerView askView;
	
	ListRetryListener(final AskAndAnswerView view)
	{
		this.askView = view;
	}
	
	@Override
	public void onOffline()
	{
		askView.listView.stopRefresh();
	}
	
}
