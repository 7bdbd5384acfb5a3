/*
 * Handles the follow-doctor request. On success it marks the button as followed, increments the
 * fan count shown in positionText, stores the new count in doctorSortBean and sets
 * attentionRequested. Failures only show a toast.
 */
package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class FollowDoctorCallback extends LoginAwareResponseHandler<Void> {
	final DoctorIntroduceView view;
	
	FollowDoctorCallback(DoctorIntroduceView doctorIntroduceView,
			Context context, int tipResId, boolean notifyFail) {
		super(context, tipResId, notifyFail);
		this.view = doctorIntroduceView;
	}

	@Override
	public void onError() {
		DialogUtils.showToast(this.view.context,
				this.view.context.getResources()
						.getString(R.string.error_general));
	}

	@Override
	public boolean onMessageError(MyMessage msg) {
		DialogUtils.showToast(this.view.context, msg.getDescription());
		return super.onMessageError(msg);
	}

	@Override
	public void onSuccess(MyMessage msg, Void data) {
		// 设置是否加关注
		this.view.attentionText.setText("已关注");

		// The count is parsed back from the label by removing "人". For example, "12人" becomes 12,
		// is incremented to 13, is shown as "13人" and is stored as "13".
		String text = ((String) this.view.positionText.getText())
				.replace("人", "");
		int people = Integer.parseInt(text);
		people = people + 1;
		this.view.positionText.setText(String.valueOf(people) + "人");
		this.view.doctorSortBean.fansNum = String.valueOf(people);

		DialogUtils.showToast(this.view.context, "关注成功");
		this.view.attentionRequested = true;
	}
}
