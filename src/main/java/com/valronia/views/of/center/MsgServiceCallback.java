/*
 * Handles the reply to a push-message service toggle on the center view. The flag sent with the
 * request decides the new state: "1" switches the icon off and clears pushEnabled, "0" switches it
 * on and sets it.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.content.SharedPreferences;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class MsgServiceCallback extends LoginAwareResponseHandler<Void> {

	final CenterView centerView;
	final String flag;
	
	MsgServiceCallback(CenterView centerView, Context context, int dialogType, boolean toast, String flag) {
		super(context, dialogType, toast);
		this.centerView = centerView;
		this.flag = flag;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(centerView.context, centerView.context.getResources().getString(R.string.error_tips_label_1));
	}

	@Override
	public void onSuccess(MyMessage message, Void data) {
		// Any other flag leaves pushEnabled unchanged, but the unchanged value is still written to
		// preferences below.
		if (flag.equals("1")) {
			centerView.pushImage.setImageResource(R.drawable.icon_service_msg_off);
			centerView.pushEnabled = false;
		} else if (flag.equals("0")) {
			centerView.pushImage.setImageResource(R.drawable.icon_service_msg_on);
			centerView.pushEnabled = true;
		}
		
		// commit writes synchronously, so the stored isMsgSendServiceOn value matches pushEnabled
		// before this method returns.
		SharedPreferences.Editor editor = centerView.prefs.edit();
		editor.putBoolean("isMsgSendServiceOn", centerView.pushEnabled);
		editor.commit();
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(centerView.context, message.getDescription());
		return super.onMessageError(message);
	}
}
