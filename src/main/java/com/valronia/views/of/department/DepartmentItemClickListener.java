/*
 * Handles the evaluate button on one row of the department ranking list. On click it reuses or
 * creates the sort view's shared extras Bundle and clears it, so no key from an earlier click
 * survives. It then stores the row's bean and the view's search manager and opens the next page.
 * The sort view and its fields are shared state with the adapter that created this listener.
 */
package com.valronia.views.of.department;

import android.os.Bundle;
import android.view.View;

import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentSortListBean.DepartmentSortBean;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.umeng.analytics.MobclickAgent;

class DepartmentItemClickListener implements View.OnClickListener {
	final DepartmentSortAdapter adapter;
	final DepartmentSortBean sortBean;

	DepartmentItemClickListener(DepartmentSortAdapter adapter, DepartmentSortBean sortBean) {
		this.adapter = adapter;
		this.sortBean = sortBean ;
	}

	public void onClick(View v) {
		// The Bundle belongs to sortView and is shared by every row's listener, so an existing one
		// is cleared rather than replaced.
		if (null == this.adapter.sortView.extras) {
			this.adapter.sortView.extras = new Bundle() ;
		} else {
			this.adapter.sortView.extras.clear() ;
		}
		this.adapter.sortView.extras.putSerializable("departmentSortBean", sortBean) ;
		this.adapter.sortView.extras.putSerializable("SearchManager",adapter.sortView.searchManager);
		// The evaluation page opens only when AppConfig.isLoggedIn is true; otherwise the login
		// page opens with no extras. The analytics event is recorded in both cases.
		if(AppConfig.isLoggedIn){
			ViewNavigator.getInstance().navigateTo(DepartmentEvaluationView.class,this.adapter.sortView.extras, true, false) ;
		}else{	
			ViewNavigator.getInstance().navigateTo(LoginView.class, null, true, false);
		}
		MobclickAgent.onEvent(adapter.sortView.context, "dep_pingjia") ;
	}
}
