/*
 * Receives one page of department evaluations for DepartmentIntroduceView's rank list. The
 * last-page flag and page number are stored from the message body before the result is checked, so
 * paging state updates even for an empty page. Non-empty data goes to applyRankBean. Every other
 * outcome, including network and message errors, becomes a text shown through showRankHeader.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.department.bean.DepartmentEvaluationListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class DepartmentEvaluationListCallback extends LoginAwareResponseHandler<DepartmentEvaluationListBean> {
    final DepartmentIntroduceView introduceView;

    DepartmentEvaluationListCallback(DepartmentIntroduceView introduceView, Context context, int requestCode,
                                     boolean showProgress) {
        super(context, requestCode, showProgress);
        this.introduceView = introduceView;
    }

    @Override
    public void onError() {
        introduceView.showRankHeader(introduceView.context.getResources().getString(R.string.netrequesterror));
    }

    @Override
    public void onSuccess(MyMessage message, DepartmentEvaluationListBean result) {
        introduceView.rankPageLoaded = message.getBody().getLastPage();
        introduceView.rankPage = message.getBody().getPageNumber();
        if (result != null) {
            // An empty data list and a null result show different header texts, so the user can
            // tell no evaluations from no data.
            if (result.data != null && result.data.size() > 0) {
                introduceView.applyRankBean(result);
            } else {
                introduceView.showRankHeader("暂无评价");
            }
        } else {
            introduceView.showRankHeader("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        introduceView.showRankHeader(message.getDescription());
        return super.onMessageError(message);
    }

    /**
     * Supplies the loading text, the same string the other two list callbacks use.
     */
    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
