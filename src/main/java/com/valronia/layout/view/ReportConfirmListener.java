package com.valronia.layout.view;

import android.os.Bundle;
import android.view.View;

import com.valronia.bean.UnhealthyListBean.UnhealthyBean;
import com.valronia.config.AppConfig;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

import java.util.List;

class ReportConfirmListener implements View.OnClickListener {
    final ReportDialogBuilder builder;
    final List reports;

    ReportConfirmListener(ReportDialogBuilder builder, List reports) {
        this.builder = builder;
        this.reports = reports;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected, only a toast is shown.
        if (this.builder.selectedPosition != -1) {
            AppConfig.hasUpdate = false;
            AppConfig.isPushEnabled = true;
            // When logged in without a callback, the dialog stays open and the selection is kept.
            if (AppConfig.isLoggedIn) {
                if (this.builder.callback != null) {
                    // The dialog is dismissed before the callback runs. The selection is then
                    // cleared for the next use of the shared builder.
                    this.builder.dismiss();
                    this.builder.callback.onBeanSelected((UnhealthyBean) this.reports.get(this.builder.selectedPosition));
                    this.builder.selectedPosition = -1;
                    return;
                }
                return;
            }
            // When not logged in the report is dropped and the user is sent to the login view.
            this.builder.dismiss();
            this.builder.selectedPosition = -1;
            ViewNavigator.getInstance().navigateTo(LoginView.class, new Bundle(), true, false);
            return;
        }
        DialogUtils.showToast(this.builder.getContext(), "请选择举报信息");
    }
}
