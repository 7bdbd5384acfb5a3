/*
 * Handles the reply to the push-message toggle on the settings center view. The flag sent with the
 * request picks the new switch icon and isPushOn value. The result is saved under the same key
 * name MsgServiceCallback uses.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.content.SharedPreferences;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class MsgServiceSettingCallback extends LoginAwareResponseHandler<Void> {

	final SettingCenterView settingCenterView;
	final String flag;
	
	MsgServiceSettingCallback(SettingCenterView settingCenterView, Context context, int dialogType, boolean toast, String flag) {
		super(context, dialogType, toast);
		this.settingCenterView = settingCenterView;
		this.flag = flag;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(settingCenterView.context, settingCenterView.context.getResources().getString(R.string.error_tips_label_1));
	}

	@Override
	public void onSuccess(MyMessage message, Void data) {
		// Flag "1" means the request turned push off and "0" means it turned push on. Any other
		// flag leaves isPushOn as it was.
		if (flag.equals("1")) {
			// 消息推送停用
			settingCenterView.msgPushSwitch.setImageResource(R.drawable.icon_service_msg_off);
			settingCenterView.isPushOn = false;
		} else if (flag.equals("0")) {
			// 消息推送启用
			settingCenterView.msgPushSwitch.setImageResource(R.drawable.icon_service_msg_on);
			settingCenterView.isPushOn = true;
		}
		
		// 将消息推送标识写入配置文件SharedPreferences
		SharedPreferences.Editor editor = settingCenterView.configPrefs.edit();
		editor.putBoolean("isMsgSendServiceOn", settingCenterView.isPushOn);
		// commit is synchronous, so the stored value matches isPushOn before the method returns,
		// and on the next start it reflects the last successful toggle.
		editor.commit();
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(settingCenterView.context, message.getDescription());
		return super.onMessageError(message);
	}
	
}
