/*
 * Loads a page of doctors for SelectDoctorView. It records the page numbers from the message body,
 * then shows the doctors or an error text, and may append a footer. Empty results, server errors
 * and network errors all go through showError.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

// 获取选择医生列表的回调
class DoctorListCallback extends LoginAwareResponseHandler<DoctorSortListBean> {
	
	DoctorListCallback(SelectDoctorView view, Context context, int loadingResId,
			boolean loginAware) {
		super(context, loadingResId, loginAware);
		this.view = view;
	}
	
	private final SelectDoctorView view;

	@Override
	public void onSuccess(MyMessage message, DoctorSortListBean result) {
		// The page numbers are updated before the result is checked, so they change even when the
		// page turns out empty.
		view.lastPageNumber = message.getBody().getLastPage();
		view.pageNumber = message.getBody().getPageNumber();
		if(result != null) {
			if(result.data != null && result.data.size() > 0) {
				view.showDoctors(result);
			} else {
				view.showError("暂无医生");
			}
		} else {
			view.showError("暂无数据");
		}
		// The footer is added only for 1 to 9 doctors: 7 adds it, while 0 or 10 and above do not.
		if(result!=null && result.data != null && result.data.size() > 0 && result.data.size() < 10) {
			view.getAddDoctorFooterView();
		} 
	}
	
	@Override
	public boolean onMessageError(MyMessage message) {
		view.showError(message.getDescription());
		return super.onMessageError(message);
	}
	
	@Override
	public String getLoadingText() {
		return "数据加载中...";
	}
	
	@Override
	public void onError() {
		view.showError(view.context.getResources().getString(R.string.error_network));
	}
}
