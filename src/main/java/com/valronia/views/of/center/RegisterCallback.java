/*
 * Handles the registration reply. A non-null user is made the logged-in user in the static
 * AppConfig fields and saved through the register view. The user is then sent to the home view. A
 * null user does nothing, with no toast and no navigation.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.center.bean.User;
import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.home.HomeView;

class RegisterCallback extends LoginAwareResponseHandler<User> {

	final RegisterView registerView;
	
	RegisterCallback(RegisterView registerView, Context context, int dialogType, boolean toast) {
		super(context, dialogType, toast);
		this.registerView = registerView;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(registerView.context, registerView.context.getResources().getString(R.string.error_tips_label_1));
	}
	
	@Override
	public void onSuccess(MyMessage message, User user) {
		if (user != null) {
			// 注册成功
			AppConfig.isLoggedIn = true;
			// These are the same AppConfig fields that the logout callbacks in this package reset.
			// Balance comes from the user's money value.
			AppConfig.username = user.getUsername();
			AppConfig.sessionId = user.getSessionId();
			AppConfig.userId = user.getId();
			AppConfig.currentUser = user;
			AppConfig.balance = user.getMoney();
			
			// Saving after the in-memory fields are set means both hold the same user.
			registerView.saveUserToPrefs(user);
			
			DialogUtils.showToast(registerView.context, "注册" + message.getDescription());
			
			// 移除页面栈中前两个页面，跳转至“首页”
			ViewNavigator.getInstance().getHistory().removeFirst();
			ViewNavigator.getInstance().getHistory().removeFirst();
			// The two removeFirst calls have already dropped the two oldest history entries before
			// HomeView is opened.
			ViewNavigator.getInstance().navigateTo(HomeView.class, null, true, true);
		}
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(registerView.context, message.getDescription());
		return super.onMessageError(message);
	}
}
