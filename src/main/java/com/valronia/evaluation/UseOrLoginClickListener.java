/*
 * Click handler for the use action on an evaluation row. It always sets AppConfig.hasUpdate to
 * false and isPushEnabled to true, then sends a logged-in user on to adapter.checkEvaluation with
 * flag "0" and anyone else to LoginView.
 */
package com.valronia.evaluation;

import android.os.Bundle;
import android.view.View;

import com.valronia.config.AppConfig;
import com.valronia.doctor.bean.DoctorEvaluationBean;
import com.valronia.views.of.center.LoginView;
import com.valronia.view.base.ViewNavigator;

class UseOrLoginClickListener implements android.view.View.OnClickListener {
    final DoctorEvaluationAdapter adapter;
    final DoctorEvaluationBean bean;
    final ViewHolder holder;

    UseOrLoginClickListener(DoctorEvaluationAdapter docevaladapter, ViewHolder viewholder, DoctorEvaluationBean docevalbean) {
        adapter = docevaladapter;
        holder = viewholder;
        bean = docevalbean;
    }

    @Override
    public void onClick(View view) {
        AppConfig.hasUpdate = false;
        AppConfig.isPushEnabled = true;
        if(AppConfig.isLoggedIn) {
            adapter.checkEvaluation(holder, bean, "0");
        } else {
            if(adapter.extras == null) {
                adapter.extras = new Bundle();
            }
            // The marker string goes into the adapter's shared, lazily created extras bundle,
            // which is passed to LoginView.
            adapter.extras.putString("beforeLoginView", "departmentIntroduceView_use");
            ViewNavigator.getInstance().navigateTo(LoginView.class, adapter.extras, true, false);
        }
    }
}
