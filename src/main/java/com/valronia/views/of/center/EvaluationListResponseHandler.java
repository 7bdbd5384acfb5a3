/*
 * Turns the evaluation-list reply into view updates. Paging state comes from the message body, and
 * a non-empty list goes to onListLoaded. A request failure, a server error, a null body and an
 * empty list each go to onLoadError with their own message.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.center.bean.MyEvaluationListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

/**
 * @desc 用于处理评价列表网络请求回调
 */
class EvaluationListResponseHandler extends LoginAwareResponseHandler<MyEvaluationListBean> {

    final MyEvaluationView evaluationView;

    EvaluationListResponseHandler(MyEvaluationView evaluationView, Context context, int requestCode,
                                  boolean returnToMainViewAfterException) {
        super(context, requestCode, returnToMainViewAfterException);
        this.evaluationView = evaluationView;
    }

    @Override
    public void onError() {
        // 显示数据加载失败
        evaluationView.onLoadError(evaluationView.context.getResources().getString(R.string.err_load_data));
    }

    @Override
    public void onSuccess(MyMessage message, MyEvaluationListBean bodyInfo) {
        // 数据加载成功
        evaluationView.lastPage = message.getBody().getLastPage();
        // Both paging fields are copied before the payload is checked, so they change even when
        // the page is empty.
        evaluationView.pageNumber = message.getBody().getPageNumber();
        if (bodyInfo != null) {
            // A null body shows "no data"; a null or empty list shows "no evaluations".
            if (bodyInfo.data != null && bodyInfo.data.size() > 0) {
                evaluationView.onListLoaded(bodyInfo);
            } else {
                evaluationView.onLoadError("暂无评价");
            }
        } else {
            evaluationView.onLoadError("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        // 显示服务器端返回错误信息
        evaluationView.onLoadError(message.getDescription());
        // After the server's description is shown, the base handler's decision is returned
        // unchanged.
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
