/*
 * Confirmation dialog callback for logout on the settings center view. Confirming calls
 * requestLogout. Cancelling or dismissing does nothing, so the user stays logged in.
 */
package com.valronia.views.of.center;

import com.valronia.utils.DialogCallback;

class SettingCenterListener implements DialogCallback {

	final SettingCenterView settingCenterView;
	
	SettingCenterListener(SettingCenterView settingCenterView) {
		this.settingCenterView = settingCenterView;
	}
	
	@Override
	public void onConfirm() {
		settingCenterView.requestLogout(); // 退出登录
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onDismiss() {
		
	}

}
