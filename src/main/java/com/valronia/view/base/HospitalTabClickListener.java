/*
 * Click handler for the hospital tab of BottomNavBar. It sets AppConfig.isHospitalTab, highlights
 * the hospital tab, and opens the department or doctor sort view according to which top tab
 * TopBarController reports, highlighting that top tab as well.
 */
package com.valronia.view.base;

import android.graphics.Color;
import android.view.View;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.views.of.department.DepartmentSortView;
import com.valronia.views.of.doctor.DoctorSortView;
import com.umeng.analytics.MobclickAgent;

class HospitalTabClickListener implements View.OnClickListener {

	final BottomNavBar navBar;

	HospitalTabClickListener(BottomNavBar navBar) {
		super();
		this.navBar = navBar;
	}

	@Override
	public void onClick(View v) {
		// Set first, so the navigateTo calls below receive true as their last argument.
		AppConfig.isHospitalTab = true;
		navBar.resetColors();
		navBar.hospitalLabel.setTextColor(Color.parseColor("#0091E4"));
		navBar.hospitalIcon.setBackgroundResource(R.drawable.tab_hospital_selected);
		if (TopBarController.getInstance().isDepartmentTab()) {
			TopBarController.getInstance().highlightTab(R.id.top_department);
			ViewNavigator.getInstance().navigateTo(DepartmentSortView.class, null, false, AppConfig.isHospitalTab);
		} else if (TopBarController.getInstance().isDoctorTab()) {
			TopBarController.getInstance().highlightTab(R.id.top_doctor);
			ViewNavigator.getInstance().navigateTo(DoctorSortView.class, null, false, AppConfig.isHospitalTab);
		}
		// If TopBarController reports neither tab, no view is opened, but the colours still change
		// and this event is still sent.
		MobclickAgent.onEvent(navBar.activity, "yiyuanpingjia");
	}
}
