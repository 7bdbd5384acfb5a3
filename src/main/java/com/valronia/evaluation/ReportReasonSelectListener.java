/*
 * Receives the reason picked in the report dialog and passes its des text, with the evaluation id
 * reached through the callback's click listener, to the adapter's reportEvaluation.
 */
package com.valronia.evaluation;

import com.valronia.bean.UnhealthyListBean;
import com.valronia.layout.view.UnhealthyBeanCallback;

class ReportReasonSelectListener implements UnhealthyBeanCallback {
    final ReportRequestCallback callback;

    ReportReasonSelectListener(ReportRequestCallback reportrequestcallback) {
        callback = reportrequestcallback;
    }

    @Override
    public void onBeanSelected(UnhealthyListBean.UnhealthyBean unhealthybean) {
        callback.listener.adapter.reportEvaluation(unhealthybean.des, callback.listener.bean.getEvaluationId());
    }
}
