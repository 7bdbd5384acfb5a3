/*
 * Opens a doctor's introduction when a row of SelectDoctorView's list is tapped, passing the
 * tapped DoctorSortBean under "doctorSortBean" in the view's extras.
 */
package com.valronia.views.of.department;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.doctor.bean.DoctorSortListBean.DoctorSortBean;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.doctor.DoctorIntroduceView;

// 选择医生列表项点击监听器
class DoctorItemClickListener implements AdapterView.OnItemClickListener {
	
	DoctorItemClickListener(SelectDoctorView view) {
		this.view = view;
	}
	
	private final SelectDoctorView view;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The item is fetched through the ListView itself, so position counts any header rows, and
		// the cast requires the row's item to be a DoctorSortBean.
		final DoctorSortBean doctorSortBean = (DoctorSortBean) view.listView.getItemAtPosition(position);
		// The Bundle is created once and reused, so keys from earlier taps stay in it.
		if(view.extras == null) view.extras = new Bundle();
		view.extras.putSerializable("doctorSortBean", doctorSortBean);
		ViewNavigator
			.getInstance()
			.navigateTo(DoctorIntroduceView.class, view.extras, true, false);
	}
}
