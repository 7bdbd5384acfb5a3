/*
 * Binds disease entries to list rows, each inflated from the given layout or from item_of_disease
 * by default, and shows only the disease's name.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.bean.DiseaseOfDepartment.Disease;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;

import java.util.List;

class DiseaseListAdapter extends ViewHolderAdapter<Disease> {
	
	public DiseaseListAdapter(SelectDiseaseView view, Context context, List<Disease> diseases,
			int layoutId) {
		super(context, diseases, layoutId);
		this.view = view;
	}
	
	/**
	 * A shorthand constructor that fixes the row layout to item_of_disease.
	 */
	public DiseaseListAdapter(SelectDiseaseView view, Context context, List<Disease> diseases) {
		this(view, context, diseases, R.layout.item_of_disease);
	}
	
	private final SelectDiseaseView view;

	@Override
	public void convert(ViewHolder holder, Disease disease) {
		holder.setText(R.id.item_of_disease_text, disease.diseaseName);
	}
}
