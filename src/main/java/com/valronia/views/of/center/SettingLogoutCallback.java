/*
 * Handles the logout reply on the settings view. On success it resets the login fields in
 * AppConfig and hides the bottom-bar badge. It then clears the saved session, goes back from the
 * settings page and signs the profile out of analytics.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.BottomNavBar;
import com.valronia.view.base.ViewNavigator;
import com.umeng.analytics.MobclickAgent;

class SettingLogoutCallback extends LoginAwareResponseHandler<Void> {

	final SettingView settingView;
	
	SettingLogoutCallback(SettingView settingView, Context context, int dialogType, boolean toast) {
		super(context, dialogType, toast);
		this.settingView = settingView;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(settingView.context, settingView.context.getResources().getString(R.string.error_tips_label_1));
	}

	@Override
	public void onSuccess(MyMessage message, Void data) {
		DialogUtils.showToast(settingView.context, "退出" + message.getDescription());
		// 清除用户信息
		AppConfig.isLoggedIn = false;
		AppConfig.username = "";
		AppConfig.currentUser = null;
		AppConfig.userId = "";
		AppConfig.sessionId = "";
		AppConfig.unreadCount = null;
		
		BottomNavBar.getInstance().hideBadge();
		// 清除用户session，并关闭“设置”页面
		settingView.clearSession();
		// Unlike the settings center logout, this keeps the navigation history and only pops the
		// current page.
		ViewNavigator.getInstance().goBack(null);
		MobclickAgent.onProfileSignOff();
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(settingView.context, message.getDescription());
		return super.onMessageError(message);
	}
	
}
