/*
 * Confirmation dialog callback for logout on the settings view. Confirming calls requestLogout.
 * The other two callbacks do nothing.
 */
package com.valronia.views.of.center;

import com.valronia.utils.DialogCallback;

class SettingListener implements DialogCallback {

	final SettingView settingView;
	
	SettingListener(SettingView settingView) {
		this.settingView = settingView;
	}
	
	@Override
	public void onConfirm() {
		settingView.requestLogout(); // 退出登录
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onDismiss() {
		
	}

}
