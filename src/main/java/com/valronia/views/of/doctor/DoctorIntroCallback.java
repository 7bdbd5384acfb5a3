/*
 * Fills the doctor introduction page from the doctor-detail response. The message body's
 * description becomes a shortened introduction line. The first entry of the returned list supplies
 * the review count, score and formatted smart value, which are shown and also copied into the
 * view's doctorSortBean. Every error path only shows the no-introduction placeholder.
 */
package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.NumberFormatUtils;
import com.valronia.utils.StringUtils;

class DoctorIntroCallback extends
		LoginAwareResponseHandler<DoctorSortListBean> {
	DoctorIntroCallback(DoctorIntroduceView doctorIntroduceView,
			Context context, int tipResId, boolean notifyFail) {
		super(context, tipResId, notifyFail);
		this.view = doctorIntroduceView;
	}
	final DoctorIntroduceView view;
	@Override
	public void onError() {
		this.view.attentionCountText.setText("暂无医生简介");
	}

	@Override
	public boolean onMessageError(MyMessage msg) {
		this.view.attentionCountText.setText("暂无医生简介");
		return super.onMessageError(msg);
	}

	@Override
	public void onSuccess(MyMessage msg, DoctorSortListBean data) {
		String description = msg.getBody().getDescription();
		// Line breaks and all spaces are stripped before the length is measured. A 40-character
		// result keeps its first 29 characters, while one of 30 or fewer is shown whole; both get
		// the "...更多" suffix.
		if(StringUtils.isNotEmpty((CharSequence) description)){
			description = description.replaceAll("\r\n", "");
			description = description.replaceAll(" ", "");
			if(description.length()>30){
				description = description.substring(0, 29);
			}
			this.view.attentionCountText.setText("简介:"+ description+"...更多");
		}else{
			this.view.attentionCountText.setText("暂无医生简介");
		}
		// 医生的详细信息
		if (data != null && data.data != null && !data.data.isEmpty()) {

			// Only the first list entry is read. A null or empty list leaves the three labels and
			// the bean unchanged.
			this.view.doctorSortBean.revalueNum = data.data.get(0).revalueNum;
			this.view.doctorSortBean.totalScore = data.data.get(0).totalScore;
			this.view.doctorSortBean.smartValue = data.data.get(0).smartValue;
			this.view.smartValueText.setText(NumberFormatUtils
					.formatValue(data.data.get(0).smartValue));
			this.view.scoreText.setText(data.data.get(0).totalScore + "分");
			this.view.reviewCountText
					.setText(data.data.get(0).revalueNum + "条");
		}
	}
}
