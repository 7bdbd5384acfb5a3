/*
 * Handles the reply to the unread-message query. On success it stores the server's "number" value
 * in AppConfig.unreadCount and asks the center view to redraw its message badge. A null map
 * changes nothing.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.Map;

class CenterInfoCallback extends LoginAwareResponseHandler<Map<String, String>> {

	final CenterView centerView;
	
	CenterInfoCallback(CenterView centerView, Context context, int dialogType, boolean toast) {
		super(context, dialogType, toast);
		this.centerView = centerView;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(centerView.context, "获取消息失败");
	}
	
	@Override
	public void onSuccess(MyMessage message, Map<String, String> map) {
		if (map != null) {
			// 获取消息成功，保存消息条数
			AppConfig.unreadCount = map.get("number");
			
			centerView.refreshMessageBadge();
		}
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(centerView.context, message.getDescription());
		return super.onMessageError(message);
	}
}
