/*
 * Receives one page of evaluations for the evaluations section of DepartmentIntroduceView. Paging
 * state and the total row count are taken from the message body before the result is examined.
 * Non-empty data goes to applyEvaluationList. Every other outcome, including network and message
 * errors, becomes a text shown through showEvaluationsHeader.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.department.bean.DepartmentEvaluationListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class DepartmentIntroduceEvaluationCallback extends LoginAwareResponseHandler<DepartmentEvaluationListBean> {
    final DepartmentIntroduceView introduceView;

    DepartmentIntroduceEvaluationCallback(DepartmentIntroduceView introduceView, Context context, int requestCode,
                                          boolean showProgress) {
        super(context, requestCode, showProgress);
        this.introduceView = introduceView;
    }

    @Override
    public void onError() {
        introduceView.showEvaluationsHeader(introduceView.context.getResources().getString(R.string.netrequesterror));
    }

    @Override
    public void onSuccess(MyMessage message, DepartmentEvaluationListBean result) {
        introduceView.evaluationPageLoaded = message.getBody().getLastPage();
        introduceView.evaluationPage = message.getBody().getPageNumber();
        // The body's rowCount is used as the total: 37 rows give sortPosition 37 and show "37条".
        // This is set before the data check, so the count appears even for an empty page.
        introduceView.sortPosition = message.getBody().getRowCount();
        introduceView.tvUserCount.setText(introduceView.sortPosition + "条");
        if (result != null) {
            if (result.data != null && result.data.size() > 0) {
                introduceView.applyEvaluationList(result);
            } else {
                introduceView.showEvaluationsHeader("暂无评价");
            }
        } else {
            introduceView.showEvaluationsHeader("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        introduceView.showEvaluationsHeader(message.getDescription());
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
