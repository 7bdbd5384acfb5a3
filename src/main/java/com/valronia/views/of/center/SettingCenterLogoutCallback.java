/*
 * Handles the logout reply on the settings center view. On success it clears the login fields in
 * AppConfig and hides the bottom-bar badge. It then clears the stored session, signs the profile
 * out of analytics and opens the login view.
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

class SettingCenterLogoutCallback extends LoginAwareResponseHandler<Void> {

	final SettingCenterView settingCenterView;
	
	SettingCenterLogoutCallback(SettingCenterView settingCenterView, Context context, int dialogType, boolean toast) {
		super(context, dialogType, toast);
		this.settingCenterView = settingCenterView;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(settingCenterView.context, settingCenterView.context.getResources().getString(R.string.error_tips_label_1));
	}

	@Override
	public void onSuccess(MyMessage message, Void data) {
		DialogUtils.showToast(settingCenterView.context, "退出" + message.getDescription());
		AppConfig.isLoggedIn = false;
		AppConfig.username = "";
		AppConfig.currentUser = null;
		AppConfig.userId = "";
		AppConfig.sessionId = "";
		// Clearing unreadCount matches hiding the badge, because CenterInfoCallback fills this
		// field for the next user.
		AppConfig.unreadCount = null;
		
		BottomNavBar.getInstance().hideBadge();
		// 清除用户session，跳转到“用户登录”页面
		settingCenterView.clearSession();
		MobclickAgent.onProfileSignOff();
		// The history is cleared before navigating, so the login view is opened on an empty
		// history instead of on top of the logged-in pages.
		ViewNavigator.getInstance().clearHistory();
		ViewNavigator.getInstance().navigateTo(LoginView.class, null, true, false);
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(settingCenterView.context, message.getDescription());
		return super.onMessageError(message);
	}
	
}
