/*
 * Handles the home list reply for HomeView. It records whether an activity is on, refreshes the
 * owner's login-dependent state, then passes the bean to updateLists. Network errors show a toast,
 * while message errors fall through to the base handler.
 */
package com.valronia.views.of.home;

import android.content.Context;

import com.valronia.R;
import com.valronia.bean.HomeBangdanListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.LogUtils;

class HomeBangdanResponse extends LoginAwareResponseHandler<HomeBangdanListBean> {
    final HomeView owner;

    HomeBangdanResponse(HomeView owner, Context arg0, int arg1, boolean arg2) {
        super(arg0, arg1, arg2);
        this.owner = owner;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(owner.context,
                owner.context.getResources().getString(R.string.error_refresh));
    }

    @Override
    public void onSuccess(MyMessage arg0, HomeBangdanListBean arg1) {
        LogUtils.logInfo("从网上请求首页数据成功了!!!");
        // The activity flag and the login refresh run even when the bean is null, since they come
        // only from the message.
        owner.isActivityOn = arg0.isActivity();
        owner.refreshLoginState();
        if (arg1 != null) {
            owner.updateLists(arg1);
        }
    }

    @Override
    public boolean onMessageError(MyMessage arg0) {
        return super.onMessageError(arg0);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
