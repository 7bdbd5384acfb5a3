/*
 * Starts the report flow for one row. On click it disables button_reply and schedules
 * ReportResetTask to re-enable it 500 ms later. It then requests the reason list and hands the
 * response to ReportCallback.
 */
package com.valronia.evaluation;

import android.view.View;

import com.valronia.R;
import com.valronia.bean.UnhealthyListBean;
import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.LogUtils;

class ReportClickListener2 implements View.OnClickListener {
    final ViewHolder holder;
    final DepartmentEvaluationBean bean;
    final DepartmentEvaluationAdapter adapter;
    ReportClickListener2(DepartmentEvaluationAdapter adapter, ViewHolder holder, DepartmentEvaluationBean bean) {
        this.holder = holder;
        this.bean = bean;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LogUtils.logInfo("点击了举报按钮!!!");
        holder.findView(R.id.button_reply).setEnabled(false);
        // 防止重复点击，500ms 后恢复按钮
        adapter.handler.postDelayed(new ReportResetTask(this), 500);
        RequestSender<UnhealthyListBean> sender = new RequestSender<UnhealthyListBean>();
        // No parameters are sent here; the evaluation id reaches the server only later, when
        // ReasonSelectListener sends the report itself.
        sender.send(adapter.context5, "zidian/report.do", null, null,
                new ReportCallback(this, adapter.context5, 3300, true));
    }

}
