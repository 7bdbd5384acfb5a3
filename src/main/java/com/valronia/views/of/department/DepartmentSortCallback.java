/*
 * Processes the department ranking response for DepartmentSortView. Every outcome first hides
 * addLayout. Success copies the last page, page number and resultType from the message body into
 * the view and resets the filter named by resultType. It then hands a non-empty list to
 * onDataLoaded or reports an empty state. Pages of 1 to 9 rows also get the footer added.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.department.bean.DepartmentSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class DepartmentSortCallback extends LoginAwareResponseHandler<DepartmentSortListBean> {
	final DepartmentSortView sortView;

	DepartmentSortCallback(DepartmentSortView sortView, Context context, int cacheStrategy,
						boolean needLogin) {
		super(context, cacheStrategy, needLogin);
		this.sortView = sortView;
	}
	
	@Override
	public void onError() {
		this.sortView.onLoadError(this.sortView.context.getResources().getString(R.string.server_exception));
		this.sortView.addLayout.setVisibility(View.GONE) ;
	}

	@Override
	public void onSuccess(MyMessage message, DepartmentSortListBean result) {
		this.sortView.addLayout.setVisibility(View.GONE) ;
		// These body fields drive the view's paging, so they are stored before any row is looked
		// at.
		this.sortView.lastLoadedPage = message.getBody().getLastPage();
		this.sortView.pageNumber = message.getBody().getPageNumber();
		this.sortView.pendingSort = message.getBody().getResultType() ;
		// A resultType of 0 resets the department label and drops departmentTypeId from the
		// request params. A value of 1 does the same for the disease label, name and diseaseId.
		// Any other value leaves both filters untouched.
		if (this.sortView.pendingSort == 0) {
			this.sortView.departmentText.setText("科室") ;
			this.sortView.params.remove("departmentTypeId") ;
		} else if (this.sortView.pendingSort == 1) {
			this.sortView.diseaseText.setText("病种") ;
			this.sortView.diseaseName = "" ;
			this.sortView.params.remove("diseaseId") ;
		}
		if (result != null) {
			if (result.data != null && result.data.size() > 0) {
				this.sortView.onDataLoaded(result);
			} else {
				this.sortView.onLoadError("暂无医生排行");
				// On a refresh that returns no rows, the empty view is swapped for addLayout,
				// which was hidden at the top of this method.
				if (this.sortView.isRefresh) {
					this.sortView.emptyView.setVisibility(View.GONE) ;
					this.sortView.addLayout.setVisibility(View.VISIBLE) ;
				}
			}
		} else {
			this.sortView.onLoadError("暂无数据");
		}
		// Example: 7 rows adds the footer, while 10 or more rows, an empty list or a null result
		// do not.
		if (result != null && result.data != null && result.data.size() > 0 && result.data.size() < 10) {
			this.sortView.addDepartmentFooterTop() ;
		}
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		this.sortView.addLayout.setVisibility(View.GONE) ;
		this.sortView.onLoadError(message.getDescription());
		return super.onMessageError(message);
	}

	@Override
	public String getLoadingText() {
		return "数据加载中..." ;
	}
}
