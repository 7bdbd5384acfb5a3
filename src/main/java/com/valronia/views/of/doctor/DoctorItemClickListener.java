/*
 * Click handler for one row of the doctor ranking list. It fills the owning view's shared extras
 * Bundle with the row's doctor bean and the view's search manager. It then opens the doctor
 * evaluation page when logged in, or the login page otherwise. Last, it records an analytics event
 * and writes a log line.
 */
package com.valronia.views.of.doctor;

import android.os.Bundle;
import android.view.View;

import com.valronia.config.AppConfig;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.umeng.analytics.MobclickAgent;

class DoctorItemClickListener implements View.OnClickListener {

    final DoctorSortAdapter adapter;
    final DoctorSortListBean.DoctorSortBean doctorBean;

    DoctorItemClickListener(DoctorSortAdapter doctorSortAdapter, DoctorSortListBean.DoctorSortBean doctorSortBean) {
        adapter = doctorSortAdapter;
        doctorBean = doctorSortBean;
    }

    @Override
    public void onClick(View v) {
        // 点击列表条目前往医生评价界面
        if (adapter.owner.extras == null) {
            // The Bundle belongs to the owning view and is reused across clicks, so clearing it
            // stops keys from an earlier click reaching this navigation.
            adapter.owner.extras = new Bundle();
        } else
            adapter.owner.extras.clear();
        // Both values are stored before the login check, so the Bundle is filled even when the
        // login page is opened with null extras.
        adapter.owner.extras.putSerializable("doctorSortBean", doctorBean);
        adapter.owner.extras.putSerializable("SearchManager", adapter.owner.searchManager);


        // When not logged in the user is sent to login without the doctor extras.
        if (AppConfig.isLoggedIn) {
            ViewNavigator.getInstance().navigateTo(
                    DoctorEvaluationView.class, adapter.owner.extras, true, false);
        } else {
            ViewNavigator.getInstance().navigateTo(
                    LoginView.class, null, true, false);
        }

        // 添加友盟点击事件埋点
        MobclickAgent.onEvent(adapter.owner.context, "doc_pingjia");
        LogUtils.logInfo("点击了医生排行去评价");
    }
}
