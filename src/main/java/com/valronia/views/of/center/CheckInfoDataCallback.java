/*
 * Fills the account list screen from a request that yields an AccountListBean. Both failure paths
 * clear the list with an empty ArrayList and show an error text through showResult. A success
 * shows the rows and uses resultLayout with resultText as the empty-state panel.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.view.View;
import com.valronia.R;

import com.valronia.center.bean.AccountListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

import java.util.ArrayList;

class CheckInfoDataCallback extends LoginAwareResponseHandler<AccountListBean> {
    final CheckInfoView view;

    CheckInfoDataCallback(CheckInfoView view, Context context, int requestCode, boolean requestInBackground) {
        super(context, requestCode, requestInBackground);
        this.view = view;
    }

    @Override
    public void onError() {
        // Passing an empty list, rather than leaving the list alone, clears rows left on screen by
        // an earlier successful load.
        this.view.showAccountList(new ArrayList<>());
        this.view.showResult(view.context.getResources().getString(
                R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, AccountListBean responseData) {
        // A non-empty list shows the rows and hides the panel. An empty list still goes to
        // showAccountList, which clears old rows, and then shows the no-bill text. A null data
        // field or a null bean leaves the current rows as they are and only shows the panel: a
        // null list gets the no-bill text and a null bean gets a generic no-data text.
        if(responseData != null){
            if (responseData.data != null) {
                if (responseData.data.size() > 0) {
                    this.view.showAccountList(responseData.data);
                    this.view.resultLayout.setVisibility(View.GONE);
                } else {
                    this.view.showAccountList(responseData.data);
                    this.view.resultLayout.setVisibility(View.VISIBLE);
                    this.view.resultText.setText("暂无账单数据");
                }
            } else {
                this.view.resultLayout.setVisibility(View.VISIBLE);
                this.view.resultText.setText("暂无账单数据");
            }
        } else {
            this.view.resultLayout.setVisibility(View.VISIBLE);
            this.view.resultText.setText("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        this.view.showAccountList(new ArrayList<>());
        this.view.showResult(message.getDescription());
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        // Overrides the base handler's loading text with a data-loading message.
        return "数据加载中...";
    }
}
