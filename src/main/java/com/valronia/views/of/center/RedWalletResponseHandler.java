/*
 * Handles the red-packet detail list reply. Paging state comes from the message body, and a
 * non-empty list goes to onListLoaded. Every other outcome, including request failure and server
 * error, reaches onLoadError with a message.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.center.bean.AccountListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

/**
 * @desc 用于处理红包明细列表网络请求回调
 */
class RedWalletResponseHandler extends LoginAwareResponseHandler<AccountListBean> {

    final MyRedWalletView redWalletView;

    RedWalletResponseHandler(MyRedWalletView redWalletView, Context context, int requestCode,
                             boolean returnToMainViewAfterException) {
        super(context, requestCode, returnToMainViewAfterException);
        this.redWalletView = redWalletView;
    }

    @Override
    public void onError() {
        // 显示数据加载失败
        redWalletView.onLoadError(redWalletView.context.getResources().getString(R.string.err_load_data));
    }

    @Override
    public void onSuccess(MyMessage message, AccountListBean bodyInfo) {
        // 数据加载成功
        redWalletView.lastPage = message.getBody().getLastPage();
        // The paging fields are set before the payload check, so an empty page still updates them.
        redWalletView.pageNumber = message.getBody().getPageNumber();
        if (bodyInfo != null) {
            // A null body shows "no data"; a null or empty list shows "no red packets".
            if (bodyInfo.data != null && bodyInfo.data.size() > 0) {
                redWalletView.onListLoaded(bodyInfo);
            } else {
                redWalletView.onLoadError("暂无红包");
            }
        } else {
            redWalletView.onLoadError("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        // 显示服务器端返回错误信息
        redWalletView.onLoadError(message.getDescription());
        // The base handler's answer is returned unchanged after the error text is shown.
        return super.onMessageError(message);
    }
}
