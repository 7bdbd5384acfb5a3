/*
 * Shows each UnhealthyBean's des text in a row inflated from unhealthy_pop_item, with the select
 * image on the row whose index equals selectedPosition and the normal image on every other row.
 * Rows are recycled: a ViewHolder kept in each row's tag caches its two child views.
 */
package com.valronia.layout.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.bean.UnhealthyListBean.UnhealthyBean;

import java.util.List;

/**
 * 不健康因素弹出窗里列表适配器
 */
class UnhealthyListAdapter extends BaseAdapter {

	final ReportDialogBuilder owner;
	/**
	 * 不健康因素列表
	 */
	List<UnhealthyBean> beans;
	/**
	 * 选择的不健康因素在数据中的位置
	 */
	int selectedPosition = -1;

	public UnhealthyListAdapter(ReportDialogBuilder owner,
			List<UnhealthyBean> beans) {
		this.owner = owner;
		this.beans = beans;
	}

	/**
	 * Only stores the index; notifyDataSetChanged is not called, so rows already on screen keep
	 * their old images until the list binds them again.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// convertView is null only when no row can be reused; the child views are then found once
		// and cached in the tag, and later reuse just reads the tag.
		if (convertView == null) {
			convertView = View.inflate(owner.getContext(),
					R.layout.unhealthy_pop_item, null);
			viewHolder = new ViewHolder(this.owner);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.unhealth_pop_item);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.btn_radiobox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.textView.setText(beans.get(position).des);
		// Every row's text colour is set again, so a recycled row never keeps a colour from other
		// code.
		viewHolder.textView.setTextColor(Color.parseColor("#666666"));
		// With the default -1 no index matches, so all rows show the normal image; after
		// setSelectedPosition(2), only row 2 shows the select image.
		if (selectedPosition == position) {
			viewHolder.imageView
					.setImageResource(R.drawable.symptom_attribute_select);
		} else {
			viewHolder.imageView
					.setImageResource(R.drawable.symptom_attribute_normal);
		}
		return convertView;
	}
}
