/*
 * Opens the doctor introduction page when a row in the doctor list is tapped. It packs the
 * selected doctor, the disease key and, when present, the search manager and its key into the sort
 * view's shared extras bundle.
 */
package com.valronia.views.of.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.view.base.ViewNavigator;

class DoctorSortItemClickListener implements AdapterView.OnItemClickListener {
	final DoctorSortView view;
	DoctorSortItemClickListener(DoctorSortView doctorSortView) {
		this.view = doctorSortView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DoctorSortListBean.DoctorSortBean item = (DoctorSortListBean.DoctorSortBean) this.view.doctorList.getItemAtPosition(position);
		// The bundle is reused across taps and cleared first, so keys from an earlier selection,
		// such as the search entries, do not carry over.
		if (this.view.extras == null) {
			this.view.extras = new Bundle();
		} else {
			this.view.extras.clear();
		}
		this.view.extras.putSerializable("doctorSortBean", item);

		this.view.extras.putCharSequence("diseaseId", this.view.diseaseKey);

		if (this.view.searchManager != null) {
			this.view.extras.putSerializable("SearchManager", this.view.searchManager);
			this.view.extras.putCharSequence("searchKey",this.view.searchManager.getSearchKey());
		}

		ViewNavigator.getInstance().navigateTo(DoctorIntroduceView.class, this.view.extras, true, false);
	}
}
