/*
 * Fills the header of SelectDoctorView from a department-info map: the counts for the two tabs and
 * a one-line introduction. Missing or empty values fall back to "0人", "0面" or the no-introduction
 * text, and both failure paths also show that text.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.StringUtils;

import java.util.Map;

// 获取科室信息的回调
class DepartmentInfoCallback extends LoginAwareResponseHandler<Map<String, String>> {
	
	DepartmentInfoCallback(SelectDoctorView view, Context context, int loadingResId,
			boolean loginAware) {
		super(context, loadingResId, loginAware);
		this.view = view;
	}
	
	private final SelectDoctorView view;

	@Override
	public void onSuccess(MyMessage message, Map<String, String> result) {
		// A null map leaves all three views as they were.
		if(result != null) {
			if(StringUtils.isNotEmpty(result.get("concernCount"))) {
				view.tabAllView.setText(result.get("concernCount") + "人");
			} else {
				view.tabAllView.setText("0人");
			}
			if(StringUtils.isNotEmpty(result.get("flagCount"))) {
				view.tabNewView.setText(result.get("flagCount") + "面");
			} else {
				view.tabNewView.setText("0面");
			}
			String introduce = result.get("hospitalIntroduce");
			if(StringUtils.isNotEmpty(introduce)) {
				// Line breaks are stripped first so the preview stays on one line and the length
				// test counts only the visible text.
				introduce = introduce.replaceAll("\r\n", "");
				// Text longer than 19 characters is cut to its first 18, so a 25-character
				// introduction shows 18 characters, while one of exactly 19 is shown whole; both
				// are followed by "...更多".
				if(introduce.length() > 19) {
					introduce = introduce.substring(0, 18);
					view.titleView.setText("简介:" + introduce + "...更多");
				} else {
					view.titleView.setText("简介:" + introduce + "...更多");
				}
			} else {
				view.titleView.setText("暂无科室简介");
			}
		}
	}
	
	@Override
	public boolean onMessageError(MyMessage message) {
		view.titleView.setText("暂无科室简介");
		return super.onMessageError(message);
	}
	
	@Override
	public void onError() {
		view.titleView.setText("暂无科室简介");
	}
}
