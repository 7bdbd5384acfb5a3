/*
 * Click handler that opens the department introduction page for one department of the hospital
 * shown in HospitalIntroduceView, passing the department id and name through the page's shared
 * extras bundle.
 */
package com.valronia.views.of.department;

import android.os.Bundle;
import android.view.View;

import com.valronia.view.base.ViewNavigator;

class DepartmentClickListener implements View.OnClickListener
{
    final HospitalIntroduceView view;
    final String                departmentId;
    final String                departmentName;


    DepartmentClickListener(HospitalIntroduceView view, String departmentId, String departmentName)
    {
        this.view           = view;
        this.departmentId   = departmentId;
        this.departmentName = departmentName;
    }


    //region OnClickListener implementation
    @Override
    public void onClick(View v)
    {
        // The bundle is created only when missing and is then reused, so the two department keys
        // sit alongside whatever the hospital page already carries and replace the values from any
        // earlier click.
        if (view.extras == null)
        {
            view.extras = new Bundle();
        }
        view.extras.putString("departmentId", departmentId);
        view.extras.putString("departmentName", departmentName);
        ViewNavigator.getInstance().navigateTo(DepartmentIntroduceView.class, view.extras, true, false);
    }
    //endregion
}
