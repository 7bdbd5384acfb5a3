/*
 * Shares one row's evaluation: onClick disables the share control, posts a ButtonReenableTask with
 * a 500 ms delay on the adapter's handler, then opens the share sheet.
 */
package com.valronia.evaluation;

import android.view.View;

import com.valronia.R;
import com.valronia.doctor.bean.DoctorEvaluationBean;
import com.valronia.utils.LogUtils;

class EvaluationShareClickListener implements View.OnClickListener
{
    final DoctorEvaluationAdapter adapter;
    final ViewHolder holder;
    final DoctorEvaluationBean evaluation;
    
    EvaluationShareClickListener(final DoctorEvaluationAdapter adapter, final ViewHolder holder, final DoctorEvaluationBean evaluation) {
        this.adapter = adapter;
        this.holder = holder;
        this.evaluation = evaluation;
    }
    
    @Override
    public void onClick(final View view) {
        LogUtils.logInfo("点击了分享按钮!!!");
        // disabled here; the delayed task handles the button afterwards
        this.holder.findView(R.id.layout_share).setEnabled(false);
        // Posted before shareEvaluation runs, so the task is queued even if the share call throws.
        this.adapter.handler.postDelayed(new ButtonReenableTask(this), 500L);
        this.adapter.shareEvaluation(this.evaluation);
    }
}
