/*
 * Handles a tap on a department row. It reads the tapped bean from the owning view's list, refills
 * that view's shared extras bundle with the bean and the current search context, and opens the
 * department introduction page.
 */
package com.valronia.views.of.department;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.department.bean.DepartmentSortListBean;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.ViewNavigator;

class DepartmentSortItemClickListener implements AdapterView.OnItemClickListener
{
    final DepartmentSortView view;

    DepartmentSortItemClickListener(DepartmentSortView sortView)
    {
        view = sortView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view1, int position, long id)
    {
        DepartmentSortListBean.DepartmentSortBean departmentsortbean = (DepartmentSortListBean.DepartmentSortBean)view.xListView.getItemAtPosition(position);
        LogUtils.logInfo(departmentsortbean.toString());
        // The bundle is reused and cleared rather than replaced, so keys from an earlier tap never
        // reach the next page.
        if (view.extras == null)
        {
            view.extras = new Bundle();
        } else
        {
            view.extras.clear();
        }
        view.extras.putSerializable("departmentSortBean", departmentsortbean);
        view.extras.putCharSequence("diseaseId", view.diseaseName);
        // Search keys are added only when a search manager exists; otherwise the next page gets
        // just the bean and the disease name.
        if (view.searchManager != null)
        {
            view.extras.putCharSequence("searchKey", view.searchManager.getSearchKey());
            view.extras.putSerializable("SearchManager", view.searchManager);
        }
        ViewNavigator.getInstance().navigateTo(DepartmentIntroduceView.class, view.extras, true, false);
    }
}
