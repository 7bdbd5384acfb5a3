package com.valronia.evaluation;

import android.os.Bundle;
import android.view.View;

import com.valronia.bean.DiseaseSortListBean.DiseaseSortBean;
import com.valronia.config.AppConfig;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

/**
 * Useful button handler; when logged in it runs the praise check, otherwise it sends the user to login.
 */
class UseClickListener2 implements android.view.View.OnClickListener {

    final DiseaseSortBean evaluation;
    final DiseaseSortAdapter adapter;
    final ViewHolder holder;
    UseClickListener2(DiseaseSortAdapter diseasesortadapter, ViewHolder viewholder, DiseaseSortBean diseasesortbean) {
        adapter = diseasesortadapter;

        holder = viewholder;
        evaluation = diseasesortbean;
    }

    @Override
    public void onClick(View view) {
        AppConfig.hasUpdate = false;
        AppConfig.isPushEnabled = true;
        // When logged in the check runs with state "0"; otherwise the login view is opened with a
        // marker naming where to return.
        if (AppConfig.isLoggedIn) {

            adapter.checkEvaluation(holder, evaluation, "0");
        } else {
            Bundle bundle = adapter.extras;
            String s = "diseaseSortView_use";
            bundle.putString("beforeLoginView", s);
            ViewNavigator viewnavigator = ViewNavigator.getInstance();
            Class class1 = LoginView.class;
            Bundle bundle1 = adapter.extras;
            viewnavigator.navigateTo(class1, bundle1, true, false);
        }
    }
}
