/*
 * Item click handler for SelectDiseaseView's disease list that passes the tapped disease's name
 * and id to saveSelection.
 */
package com.valronia.views.of.department;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.bean.DiseaseOfDepartment;

class DiseaseItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectDiseaseView view;

    DiseaseItemClickListener(SelectDiseaseView view)
    {
        this.view = view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 选中的疾病
        DiseaseOfDepartment.Disease item = (DiseaseOfDepartment.Disease) this.view.diseaseListView.getItemAtPosition(position);
        // The item is read from the view's diseaseListView by position, and the cast assumes that
        // list holds Disease entries.
        this.view.saveSelection(item.diseaseName, item.diseaseId);
    }
}
