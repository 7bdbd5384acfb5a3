/*
 * Handles taps on a row's add-evaluation link. It records the row's evaluation as the evaluation
 * view's addDescTarget and puts the evaluation into the view's extras bundle, creating the bundle
 * if absent. It then navigates to the additional-evaluation screen.
 */
package com.valronia.views.of.center;

import android.os.Bundle;
import android.view.View;

import com.valronia.center.bean.MyEvaluationListBean;
import com.valronia.view.base.ViewNavigator;

/**
 * @desc 追加评价按钮点击事件
 */
class EvaluationAddClickListener implements View.OnClickListener {
    final EvaluationListAdapter adapter;
    /**
     * The row's own evaluation, bound when the adapter builds the row, so each listener carries
     * its own item.
     */
    final MyEvaluationListBean.MyEvaluationBean evaluation;

    EvaluationAddClickListener(EvaluationListAdapter adapter,MyEvaluationListBean.MyEvaluationBean evaluation) {
        this.adapter = adapter;
        this.evaluation = evaluation;
    }

    @Override
    public void onClick(View v) {
        if (adapter.evaluationView.extras == null) {
            adapter.evaluationView.extras = new Bundle();
        }
        adapter.evaluationView.addDescTarget = evaluation;
        adapter.evaluationView.extras.putSerializable("MyEvaluationBean",evaluation);
        ViewNavigator.getInstance().navigateTo(AddAdditionalEvaluationView.class, adapter.evaluationView.extras, true, false);
    }

}
