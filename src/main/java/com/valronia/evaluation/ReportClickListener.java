/*
 * Starts the report flow for one evaluation row. The row's reply button is disabled, a
 * ReportReenableTask posted on the adapter's handler re-enables it 500 ms later, and the list of
 * report reasons is requested from "zidian/report.do"; ReportRequestCallback handles the reply and
 * opens the reason dialog.
 */
package com.valronia.evaluation;

import android.view.View;
import com.valronia.R;

import com.valronia.doctor.bean.DoctorEvaluationBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.LogUtils;

class ReportClickListener implements android.view.View.OnClickListener {
    final DoctorEvaluationAdapter adapter;
    final DoctorEvaluationBean bean;
    final ViewHolder holder;

    ReportClickListener(DoctorEvaluationAdapter docevaladapter, ViewHolder viewholder, DoctorEvaluationBean docevalbean) {
        adapter = docevaladapter;
        holder = viewholder;
        bean = docevalbean;
    }

    @Override
    public void onClick(View view) {
        LogUtils.logInfo("点击了举报按钮!!!");
        holder.findView(R.id.button_reply).setEnabled(false);
        adapter.handler.postDelayed(new ReportReenableTask(this), 500L);
        (new RequestSender<>()).send(adapter.pageContext, "zidian/report.do", null, null, new ReportRequestCallback(this, adapter.pageContext, 3300, true));
    }
}
