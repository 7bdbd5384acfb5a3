/*
 * Loads whether the current user follows the doctor, along with the fan count. It updates the
 * follow button text, positionText and doctorSortBean. followEnabled becomes true only for a
 * non-null response and false on every failure path.
 */
package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.Map;

class QueryFollowStateCallback extends
		LoginAwareResponseHandler<Map<String, String>> {
	final DoctorIntroduceView view;
	
	QueryFollowStateCallback(DoctorIntroduceView doctorIntroduceView,
			Context context, int tipResId, boolean notifyFail) {
		super(context, tipResId, notifyFail);
		this.view = doctorIntroduceView;
	}

	@Override
	public void onError() {
		this.view.followEnabled = false;
		DialogUtils.showToast(this.view.context, "获取关注信息失败");
	}

	@Override
	public boolean onMessageError(MyMessage msg) {
		this.view.followEnabled = false;
		DialogUtils.showToast(this.view.context, "获取关注信息失败");
		return super.onMessageError(msg);
	}

	@Override
	public void onSuccess(MyMessage msg, Map<String, String> data) {
		if (data != null) {
			String isAttention = data.get("isAttention");// 当前用户是否关注了该医生
			String num = data.get("num");// 医生粉丝数

			// The fan count string is shown as received with the 人 suffix appended; it is not
			// parsed.
			this.view.positionText.setText(num + "人");
			this.view.doctorSortBean.fansNum = num;

			// "0" selects the unfollowed state and "1" the followed state. Any other value leaves
			// the button text and attentionRequested as they were, yet followEnabled still becomes
			// true.
			if (isAttention.equals("0")) {
				// 未关注
				this.view.attentionText.setText("关注");
				this.view.attentionRequested = false;
			} else if (isAttention.equals("1")) {
				// 已关注
				this.view.attentionText.setText("已关注");
				this.view.attentionRequested = true;
			}

			this.view.followEnabled = true;
		} else {
			this.view.followEnabled = false;
			DialogUtils.showToast(this.view.context, "获取关注信息失败");
		}
	}
}
