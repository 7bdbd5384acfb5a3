/*
 * Handles the second evaluation list the same way the first-list handler does. It writes
 * secondLoadedPage and secondNextPage and reports through showSecondList or showSecondError, so
 * this list keeps its own paging state.
 */
package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.R;
import com.valronia.doctor.bean.DoctorEvaluationListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class EvalListCallbackB extends
        LoginAwareResponseHandler<DoctorEvaluationListBean> {
    EvalListCallbackB(DoctorIntroduceView doctorIntroduceView, Context context,
            int tipResId, boolean notifyFail) {
        super(context, tipResId, notifyFail);
        this.view = doctorIntroduceView;
    }

    final DoctorIntroduceView view;

    @Override
    public void onError() {
        this.view.showSecondError(this.view.context.getResources()
                .getString(R.string.error_general));
    }

    @Override
    public boolean onMessageError(MyMessage msg) {
        this.view.showSecondError(msg.getDescription());
        return super.onMessageError(msg);
    }

    @Override
    public void onSuccess(MyMessage msg, DoctorEvaluationListBean data) {
        // The paging values are saved before the data check, so an empty result still updates
        // them; lastPage goes to secondLoadedPage and pageNumber goes to secondNextPage.
        this.view.secondLoadedPage = msg.getBody().getLastPage();
        this.view.secondNextPage = msg.getBody().getPageNumber();

        if (data != null) {

            // A non-null response whose data list is null or empty shows the no-evaluation text,
            // while a null response shows the no-data text.
            if (data.data != null && data.data.size() > 0) {
                // 获取到病情评价数据，显示
                this.view.showSecondList(data);
            } else {
                // 病情评价为空
                this.view.showSecondError("暂无评价");
            }

        } else {
            this.view.showSecondError("暂无数据");
        }
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
