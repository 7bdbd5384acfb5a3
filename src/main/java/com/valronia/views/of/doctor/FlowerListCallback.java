/*
 * Handles the flower ranking reply for FlowerBasketView. On success it stores the last and current
 * page numbers in the view. It then renders the flowers when the list has entries, or shows an
 * empty or no-data message. Errors and rejected messages show their text through the view.
 */
package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.R;
import com.valronia.doctor.bean.FlowerListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

//鲜花排行（Android回调）
class FlowerListCallback extends
        LoginAwareResponseHandler<FlowerListBean> {
    final FlowerBasketView owner;

    FlowerListCallback(FlowerBasketView owner, Context context,
                       int retryTransactionCode, boolean canRetry) {
        super(context, retryTransactionCode, canRetry);
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.showError(owner.context.getResources().getString(R.string.sever_exc));
    }

    @Override
    public void onSuccess(MyMessage msg, FlowerListBean obj) {
        // The paging numbers are saved before the null check, so they update even when the body
        // carries no list.
        owner.lastPageNumber = msg.getBody().getLastPage();
        owner.pageNumber = msg.getBody().getPageNumber();


        if (obj != null) {
            // 数据加载成功时渲染结果
            if (obj.data != null && obj.data.size() > 0) {
                owner.renderFlowers(obj);
            } else {
                owner.showError("暂无鲜花");
            }
        } else {
            owner.showError("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage msg) {
        owner.showError(msg.getDescription());
        // The base handler still runs after the message is shown, and its result is returned.
        return super.onMessageError(msg);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
