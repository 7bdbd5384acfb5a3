/*
 * Response handler for a department sort request made from DocEvaluationSuccessView. On a
 * non-empty result it stores the first department in the owner's extras and hands those extras to
 * a cached DepartmentIntroduceView if one exists. It then replaces the top history entry by
 * navigating to DepartmentEvaluationView and posts two events. Network and server errors only show
 * a toast.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import com.valronia.R;

import com.valronia.department.bean.DepartmentSortListBean;
import com.valronia.event.EmptyTypeFour;
import com.valronia.event.EmptyTypeFourteen;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.department.DepartmentEvaluationView;

import de.greenrobot.event.EventBus;

class DepartmentSortCallback extends LoginAwareResponseHandler<DepartmentSortListBean> {
    final DocEvaluationSuccessView owner;

    DepartmentSortCallback(DocEvaluationSuccessView docevaluationsuccessview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = docevaluationsuccessview;
    }

    @Override
    public void onError()
    {
        DialogUtils.showToast(owner.context, owner.context.getResources().getString(R.string.network_error));
    }

    @Override
    public boolean onMessageError(MyMessage mymessage)
    {
        DialogUtils.showToast(owner.context, mymessage.getDescription());
        return super.onMessageError(mymessage);
    }

    @Override
    public void onSuccess(MyMessage mymessage, DepartmentSortListBean departmentsortlistbean)
    {
        // Skipped when the bean or its data list is null or empty.
        if(departmentsortlistbean != null && departmentsortlistbean.data != null && !departmentsortlistbean.data.isEmpty())
        {
            // Only the first list element is used. It is stored in the owner's own extras bundle,
            // which is then shared with the views below.
            owner.extras.putSerializable("departmentSortBean", departmentsortlistbean.data.get(0));
            // A cached DepartmentIntroduceView gets the same Bundle object, so it sees the new
            // departmentSortBean without being recreated.
            if(ViewNavigator.getInstance().getViews().containsKey("DepartmentIntroduceView"))
                ((BasePage)ViewNavigator.getInstance().getViews().get("DepartmentIntroduceView")).setExtras(owner.extras);
            // The head entry is removed before navigateTo, so the new DepartmentEvaluationView
            // takes its place instead of stacking on top of it.
            ViewNavigator.getInstance().getHistory().removeFirst();
            ViewNavigator.getInstance().navigateTo(DepartmentEvaluationView.class, owner.extras, true, false);
            // EmptyTypeFourteen is posted before EmptyTypeFour, both after navigation has been
            // requested.
            EventBus.getDefault().post(new EmptyTypeFourteen());
            EventBus.getDefault().post(new EmptyTypeFour());
        }
    }
}
