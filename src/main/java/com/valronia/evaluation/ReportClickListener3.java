/*
 * Starts the report flow for an evaluation row. A tap disables the report button, posts a
 * ReportButtonReenabler 500 ms later on the adapter's Handler, and requests the reason list from
 * zidian/report.do with no parameters. ReportCallback2 handles the reply. The adapter, holder and
 * bean stored here are read later by ReportCallback2 and ReportReasonCallback.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import com.valronia.R;

import com.valronia.bean.DiseaseSortListBean.DiseaseSortBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.LogUtils;

class ReportClickListener3 implements android.view.View.OnClickListener {

    final DiseaseSortBean evaluation;
    final DiseaseSortAdapter adapter;
    final ViewHolder holder;
    ReportClickListener3(DiseaseSortAdapter diseasesortadapter, ViewHolder viewholder, DiseaseSortBean diseasesortbean) {
        adapter = diseasesortadapter;

        holder = viewholder;
        evaluation = diseasesortbean;
    }

    @Override
    public void onClick(View view) {
        LogUtils.logInfo("\u70B9\u51FB\u4E86\u4E3E\u62A5\u6309\u94AE!!!");
        // The button comes back after a fixed 500 ms, whatever happens to the request, so this
        // only throttles taps.
        holder.findView(R.id.button_reply).setEnabled(false);
        Handler handler = adapter.handler;
        ReportButtonReenabler reportbuttonreenabler = new ReportButtonReenabler(this);
        handler.postDelayed(reportbuttonreenabler, 500L);
        Context s2 = adapter.context;
        ReportCallback2 reportcallback = new ReportCallback2(this, s2, 3300, true);
        new RequestSender<>().send(adapter.context, "zidian/report.do", null, null, reportcallback);
    }

}
