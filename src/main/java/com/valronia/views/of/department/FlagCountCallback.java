/*
 * Shows the flag count on SendFlagView's hintView with the suffix "面". A missing value, null
 * result, server error or network error shows "0面".
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.StringUtils;

import java.util.Map;

class FlagCountCallback extends LoginAwareResponseHandler<Map<String, String>> {
	
	FlagCountCallback(SendFlagView view, Context context, int loadingResId, boolean loginAware) {
		super(context, loadingResId, loginAware);
		this.view = view;
	}
	
	private final SendFlagView view;

	@Override
	public void onSuccess(MyMessage message, Map<String, String> result) {
		if(result != null) {
			// An empty string counts as missing, so the label reads "0面" rather than a bare "面".
			if(StringUtils.isNotEmpty(result.get("flagCount"))) {
				view.hintView.setText(result.get("flagCount") + "面");
			} else {
				view.hintView.setText("0面");
			}
			// The map is emptied once the count has been read, so the caller gets it back with no
			// entries.
			result.clear();
		} else {
			view.hintView.setText("0面");
		}
	}
	
	@Override
	public boolean onMessageError(MyMessage message) {
		view.hintView.setText("0面");
		return super.onMessageError(message);
	}
	
	@Override
	public void onError() {
		view.hintView.setText("0面");
	}
}
