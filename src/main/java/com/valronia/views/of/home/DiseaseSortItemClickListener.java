/*
 * Opens the evaluation reply view for a tapped disease-sort row. The row's bean is kept in
 * owner.currentItem, converted with castType, and passed under the "evaBean" key. It travels in
 * the owner's shared extras bundle, which is cleared first so no earlier keys go along.
 */
package com.valronia.views.of.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.bean.DiseaseSortListBean;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.department.ReplyOfDepartmentEvapution;

class DiseaseSortItemClickListener implements AdapterView.OnItemClickListener {
    final DiseaseSortView owner;

    DiseaseSortItemClickListener(DiseaseSortView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        LogUtils.logInfo(owner.listView
                .getItemAtPosition(position).toString());
        if (owner.extras == null)
            owner.extras = new Bundle();
        else
            owner.extras.clear();
        // The cast assumes every row item the adapter returns is a DiseaseSortBean.
        owner.currentItem = (DiseaseSortListBean.DiseaseSortBean) parent
                .getItemAtPosition(position);
        owner.extras.putSerializable("evaBean",
                owner.currentItem
                        .castType());
        ViewNavigator.getInstance().navigateTo(ReplyOfDepartmentEvapution.class,
                owner.extras, true, false);
    }
}
