/*
 * Takes the first entry of the department sort list as the view's departmentSortBean. It enables
 * the select-doctor layout and fills the header texts with hospital, department, user count and
 * score. The bean and the hospital name also go into extras, which is created here if absent. A
 * null or empty list changes nothing, and errors only show a toast.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.os.Bundle;

import com.valronia.R;
import com.valronia.department.bean.DepartmentSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.LogUtils;

class DepartmentSortCallback2 extends LoginAwareResponseHandler<DepartmentSortListBean> {
    final DepartmentIntroduceView introduceView;

    DepartmentSortCallback2(DepartmentIntroduceView introduceView, Context context, int requestCode,
                            boolean showProgress) {
        super(context, requestCode, showProgress);
        this.introduceView = introduceView;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(introduceView.context, introduceView.context.getResources().getString(R.string.netrequesterror));
    }

    @Override
    public void onSuccess(MyMessage message, DepartmentSortListBean result) {
        if (result != null && result.data != null && !result.data.isEmpty()) {
            // data is known to be non-null and non-empty here.
            introduceView.departmentSortBean = result.data.get(0);
            // Logs the list size followed by the bean text. Only the first entry is used, however
            // many arrive.
            LogUtils.logError("数量    " + result.data.size() + introduceView.departmentSortBean.toString());
            introduceView.layoutSelectDoctor.setEnabled(true);
            if (introduceView.extras == null) {
                introduceView.extras = new Bundle();
            }
            // Storing the bean as Serializable in extras needs DepartmentSortListBean's entry type
            // to be serializable.
            introduceView.extras.putSerializable("departmentSortBean", introduceView.departmentSortBean);

            if (result != null) {
                introduceView.extras.putString("hospitalName", introduceView.departmentSortBean.hospitalName);
                introduceView.tvTopHospital.setText(introduceView.departmentSortBean.hospitalName);
                introduceView.tvTopDepartment.setText(introduceView.departmentSortBean.departmentTypeName);
                // The user amount gets the 条 suffix and the feeling score gets 分, so 120 users
                // show as "120条".
                introduceView.tvUserCount.setText(introduceView.departmentSortBean.totalUserAmount + "条");
                introduceView.tvScoreCount.setText(introduceView.departmentSortBean.totalFeeling + "分");
            }
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(introduceView.context, message.getDescription());
        return super.onMessageError(message);
    }
}
