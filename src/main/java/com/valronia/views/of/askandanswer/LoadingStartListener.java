/*
 * When a request finds the device offline, shows AskAndAnswerView's search banner with the
 * not-connected string resource. It is the same banner the view's load callbacks use for errors.
 */
package com.valronia.views.of.askandanswer;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;

class LoadingStartListener implements OfflineListener
{
	final AskAndAnswerView askView;
	
	LoadingStartListener(final AskAndAnswerView view)
	{
		this.askView = view;
	}
	
	@Override
	public void onOffline()
	{
		askView.showSearchBanner(askView.context.getResources().getString(
				R.string.err_not_connected));
	}
	
}
