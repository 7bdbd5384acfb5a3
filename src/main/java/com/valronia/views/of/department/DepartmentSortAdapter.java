/*
 * Binds each DepartmentSortBean to one row of the department ranking list through the
 * ViewHolderAdapter base. convert fills the hospital and department names and three score/count
 * pairs: current month, last month and total. It attaches a DepartmentItemClickListener holding
 * this adapter and the row's item, loads the icon with Picasso, and marks the first three
 * positions with rank badges.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valronia.R;
import com.valronia.department.bean.DepartmentSortListBean.DepartmentSortBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.NumberFormatUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

class DepartmentSortAdapter extends ViewHolderAdapter<DepartmentSortBean> {
	final DepartmentSortView sortView;

	public DepartmentSortAdapter(DepartmentSortView sortView, Context context,
			List<DepartmentSortBean> data, int layoutId) {
		super(context, data, layoutId);
		this.sortView = sortView;
	}

	@Override
	public void convert(ViewHolder vh, DepartmentSortBean item) {
		// The setText calls chain because each returns the holder. Scores get a fixed suffix
		// appended directly, while counts go through NumberFormatUtils.formatValue before their
		// own suffix.
		vh.setText(R.id.hospital_name_text, item.hospitalName)
		.setText(R.id.department_text, item.departmentTypeName)
		.setText(R.id.feeling_of_current_month, item.zhenFeeling + "分")
		.setText(R.id.appraise_count_current_month, NumberFormatUtils.formatValue(item.zhenUserAmount) + "人评")
		.setText(R.id.feeling_of_last_month, item.yuanFeeling + "分")
		.setText(R.id.appraise_count_last_month, NumberFormatUtils.formatValue(item.yuanUserAmount) + "人评")
		.setText(R.id.feeling_of_total, item.totalFeeling + "分")
		.setText(R.id.appraise_count_total, NumberFormatUtils.formatValue(item.totalUserAmount) + "人评")
		.findView(R.id.appraise_and_book_button).setOnClickListener(new DepartmentItemClickListener(this, item)) ;
		// The placeholder shows until the image at imgUrl loads into the doctor_icon view.
		Picasso.with(this.sortView.context).load(item.imgUrl)
		.placeholder(R.drawable.ic_doctor_unknown).into((ImageView)vh.findView(R.id.doctor_icon)) ;
		// The badge is made visible before the switch because only the default case hides it. If a
		// holder hidden at a later position is reused for positions 0 to 2, the badge shows again.
		vh.findView(R.id.first_part).setVisibility(View.VISIBLE) ;
		// Example: position 0 gets ic_first and position 2 gets ic_third, while position 3 or any
		// higher position hides the badge entirely.
		switch (vh.getPosition()) {
		case 0:
			vh.setImageResource(R.id.first_part, R.drawable.ic_first) ;
			break;
		case 1:
			vh.setImageResource(R.id.first_part, R.drawable.ic_second) ;
			break;
		case 2:
			vh.setImageResource(R.id.first_part, R.drawable.ic_third) ;
			break;
		default:
			vh.findView(R.id.first_part).setVisibility(View.GONE) ;
			break;
		}
	}
}
