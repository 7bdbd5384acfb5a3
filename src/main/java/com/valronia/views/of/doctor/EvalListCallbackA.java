/*
 * Handles the first evaluation-list request for DoctorIntroduceView. On success it records paging
 * values and then either shows the list or an empty message. Network and message errors send their
 * text to showFirstError.
 */
package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.R;
import com.valronia.doctor.bean.DoctorEvaluationListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class EvalListCallbackA extends
		LoginAwareResponseHandler<DoctorEvaluationListBean> {
	EvalListCallbackA(DoctorIntroduceView doctorIntroduceView, Context context,
			int tipResId, boolean notifyFail) {
		super(context, tipResId, notifyFail);
		this.view = doctorIntroduceView;
	}

	

	final DoctorIntroduceView view;

	@Override
	public void onError() {
		this.view.showFirstError(this.view.context.getResources().getString(
				R.string.error_general));
	}

	@Override
	public boolean onMessageError(MyMessage msg) {
		this.view.showFirstError(msg.getDescription());
		return super.onMessageError(msg);
	}

	@Override
	public void onSuccess(MyMessage msg, DoctorEvaluationListBean data) {
		// The paging values are stored before the data is checked, so they update even when the
		// list turns out empty. lastPage goes to firstLoadedPage and pageNumber goes to
		// firstNextPage.
		this.view.firstLoadedPage = msg.getBody().getLastPage();
		this.view.firstNextPage = msg.getBody().getPageNumber();

		if (data != null) {

			if (data.data != null && data.data.size() > 0) {
				// 获取到病情评价数据，显示
				this.view.showFirstList(data);
			} else {
				// 病情评价为空
				this.view.showFirstError("暂无评价");
			}

		} else {
			this.view.showFirstError("暂无数据");
		}
	}

	@Override
	public String getLoadingText() {
		return "数据加载中...";
	}
}
