/*
 * Handles the evaluate button on a doctor row: it stores the row's doctor in the extras Bundle of
 * the adapter's SelectDoctorView, then navigates to either the evaluation screen or login.
 */
package com.valronia.views.of.department;

import android.os.Bundle;
import android.view.View;

import com.valronia.config.AppConfig;
import com.valronia.doctor.bean.DoctorSortListBean.DoctorSortBean;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.doctor.DoctorEvaluationView;

// 医生评价按钮点击监听器
class DoctorEvaluateClickListener implements View.OnClickListener {
	
	DoctorEvaluateClickListener(DoctorListAdapter adapter, DoctorSortBean doctorSortBean) {
		this.adapter = adapter;
		this.bean = doctorSortBean;
	}
	
	private final DoctorListAdapter adapter;
	private final DoctorSortBean bean;

	@Override
	public void onClick(View v) {
		// The bean is written before the login check, so even on the login path view.extras keeps
		// the last doctor tapped under "doctorSortBean".
		if(adapter.view.extras == null) adapter.view.extras = new Bundle();
		adapter.view.extras.putSerializable("doctorSortBean", bean);
		// Only when AppConfig.isLoggedIn is set does this open the evaluation screen with the
		// bean; otherwise it opens LoginView with no extras.
		if(AppConfig.isLoggedIn) {
			ViewNavigator
				.getInstance()
				.navigateTo(DoctorEvaluationView.class, adapter.view.extras, true, false);
		} else {
			ViewNavigator
				.getInstance()
				.navigateTo(LoginView.class, null, true, false);
		}
	}
}
