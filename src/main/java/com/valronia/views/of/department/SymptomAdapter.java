/*
 * Binds top-level symptom entries to list rows, each showing only the symptom's name.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.bean.SymptomListBean.SymptomBean1;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;

import java.util.List;

class SymptomAdapter extends ViewHolderAdapter<SymptomBean1> {
	
	public SymptomAdapter(SymptomDesView view, Context context,
			List<SymptomBean1> symptoms, int layoutId) {
		// The row layout is fixed here to item_of_symptom_parent, so the layoutId argument does
		// not change the rows.
		super(context, symptoms, R.layout.item_of_symptom_parent);
		this.view = view;
	}
	
	private final SymptomDesView view;
	
	@Override
	public void convert(ViewHolder holder, SymptomBean1 symptom) {
		holder.setText(R.id.item_of_symptom_parent_name, symptom.symptomName);
	}
}
