package com.valronia.evaluation;

import android.view.View;

import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

/**
 * Handles taps on the useful button. It is bound only when useState is "2".
 */
class UseClickListener implements View.OnClickListener {

    final DepartmentEvaluationBean bean;
    final ViewHolder holder;
    final DepartmentEvaluationAdapter adapter;

    UseClickListener(DepartmentEvaluationAdapter adapter, ViewHolder holder, DepartmentEvaluationBean bean) {
        this.bean = bean;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AppConfig.hasUpdate = false;
        AppConfig.isPushEnabled = true;
        // When logged in the evaluation state is checked directly with "0". Otherwise the user goes
        // to LoginView, and "beforeLoginView" records where the user came from.
        if (AppConfig.isLoggedIn) {
            adapter.checkEvaluationState(holder, bean, "0");
        } else {
            adapter.args.putString("beforeLoginView", "departmentIntroduceView_use");
            ViewNavigator.getInstance().navigateTo(LoginView.class, adapter.args, true, false);
        }
    }
}
