/*
 * Links the reason dialog to the report request. When a reason is picked, its des text and the
 * evaluation id are passed to reportUser. It reaches the adapter, holder and bean through
 * ReportCallback2's outer field and then ReportClickListener3.
 */
package com.valronia.evaluation;

import com.valronia.bean.UnhealthyListBean.UnhealthyBean;
import com.valronia.layout.view.UnhealthyBeanCallback;

class ReportReasonCallback implements UnhealthyBeanCallback {

    final ReportCallback2 outer;

    ReportReasonCallback(ReportCallback2 reportcallback) {
        outer = reportcallback;
    }

    @Override
    public void onBeanSelected(UnhealthyBean unhealthybean) {
        outer.outer.adapter.reportUser(outer.outer.holder, unhealthybean.des, outer.outer.evaluation.getEvaluationId());
    }
}
