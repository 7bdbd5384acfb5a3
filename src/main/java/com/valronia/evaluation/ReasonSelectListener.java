/*
 * Sends the reason chosen in the report dialog: it reaches through ReportCallback and
 * ReportClickListener2 for the adapter, holder and bean, then calls reportEvaluation.
 */
package com.valronia.evaluation;

import com.valronia.bean.UnhealthyListBean;
import com.valronia.layout.view.UnhealthyBeanCallback;

class ReasonSelectListener implements UnhealthyBeanCallback {

    final ReportCallback owner;
    ReasonSelectListener(ReportCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onBeanSelected(UnhealthyListBean.UnhealthyBean bean) {
        owner.owner.adapter.reportEvaluation(owner.owner.holder, bean.des, owner.owner.bean.getEvaluationId());
    }
}
