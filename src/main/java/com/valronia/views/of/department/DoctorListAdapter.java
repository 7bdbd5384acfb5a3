/*
 * Binds DoctorSortBean rows for SelectDoctorView: name, position, department, hospital, the score
 * with "分" and the review count with "人评". Each bind also attaches a new
 * DoctorEvaluateClickListener holding that row's bean to the evaluate button, and Picasso loads
 * the doctor's image with a placeholder.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.widget.ImageView;

import com.valronia.R;
import com.valronia.doctor.bean.DoctorSortListBean.DoctorSortBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.NumberFormatUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

class DoctorListAdapter extends ViewHolderAdapter<DoctorSortBean> {
	
	public DoctorListAdapter(SelectDoctorView view, Context context, List<DoctorSortBean> doctorSortBeans,
			int layoutId) {
		super(context, doctorSortBeans, layoutId);
		this.view = view;
	}
	
	public DoctorListAdapter(SelectDoctorView view, Context context, List<DoctorSortBean> doctorSortBeans) {
		this(view, context, doctorSortBeans, R.layout.item_of_selected_doctor);
	}
	
	/**
	 * Package-visible so DoctorEvaluateClickListener can reach the view's extras through the
	 * adapter.
	 */
	final SelectDoctorView view;

	/**
	 * A new listener is made on every bind because a recycled row shows a different bean; reusing
	 * the old one would evaluate the wrong doctor.
	 */
	@Override
	public void convert(ViewHolder holder, final DoctorSortBean doctorSortBean) {
		// The review count passes through NumberFormatUtils.formatValue before its suffix, while
		// the score is appended as it is.
		holder.setText(R.id.item_of_selected_doctor_name, doctorSortBean.doctorName)
			  .setText(R.id.item_of_selected_doctor_position, doctorSortBean.position)
			  .setText(R.id.item_of_selected_doctor_department, doctorSortBean.departmentName)
			  .setText(R.id.item_of_selected_doctor_hospital, doctorSortBean.hospitalName)
			  .setText(R.id.item_of_selected_doctor_score, doctorSortBean.totalScore + "分")
			  .setText(R.id.item_of_selected_doctor_remark, NumberFormatUtils.formatValue(doctorSortBean.revalueNum) + "人评")
			  .findView(R.id.item_of_selected_doctor_evaluate)
			  .setOnClickListener(new DoctorEvaluateClickListener(this, doctorSortBean));
		// The placeholder shows until the image at imageName arrives.
		Picasso
			.with(view.context)
			.load(doctorSortBean.imageName)
			.placeholder(R.drawable.default_image_corner)
			.into((ImageView) holder.findView(R.id.item_of_selected_doctor_image));
	}
}
