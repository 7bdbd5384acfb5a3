/*
 * Receives one page of department evaluations for the list section of DepartmentIntroduceView. The
 * last-page flag and page number are stored before the result is checked, so paging advances even
 * on an empty page. Non-empty data goes to applyListBean. Every other outcome, including network
 * and message errors, becomes a text shown through showListHeader.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.department.bean.DepartmentEvaluationListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class DepartmentIntroduceCommentCallback extends LoginAwareResponseHandler<DepartmentEvaluationListBean> {
    final DepartmentIntroduceView introduceView;

    DepartmentIntroduceCommentCallback(DepartmentIntroduceView introduceView, Context context, int requestCode,
                                       boolean showProgress) {
        super(context, requestCode, showProgress);
        this.introduceView = introduceView;
    }

    @Override
    public void onError() {
        introduceView.showListHeader(introduceView.context.getResources().getString(R.string.netrequesterror));
    }

    @Override
    public void onSuccess(MyMessage message, DepartmentEvaluationListBean result) {
        // These two fields are written even when data is empty, so a further load sees the page
        // the server last reported.
        introduceView.listPageLoaded = message.getBody().getLastPage();
        introduceView.listPage = message.getBody().getPageNumber();
        if (result != null) {
            if (result.data != null && result.data.size() > 0) {
                introduceView.applyListBean(result);
            } else {
                introduceView.showListHeader("暂无评价");
            }
        } else {
            introduceView.showListHeader("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        introduceView.showListHeader(message.getDescription());
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
