/*
 * Handles the report-reason list requested by ReportClickListener2. On success it caches the list
 * in FilterDataCache.unhealthyItems, shows the reason dialog and attaches a ReasonSelectListener
 * that sends the chosen reason. A null body, a message error or a request error each shows a
 * toast.
 */
package com.valronia.evaluation;

import android.content.Context;

import com.valronia.bean.UnhealthyListBean;
import com.valronia.filter.FilterDataCache;
import com.valronia.layout.view.ReportDialogBuilder;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class ReportCallback extends LoginAwareResponseHandler<UnhealthyListBean> {
    final ReportClickListener2 owner;
    ReportCallback(ReportClickListener2 owner, Context context, int bodyType, boolean showLoading) {
        super(context, bodyType, showLoading);
        this.owner=owner;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(owner.adapter.context5, "服务器忙，请重试...");
    }

    @Override
    public void onSuccess(MyMessage data, UnhealthyListBean body) {
        if (body != null) {
            // The cache is assigned even when body.data is null, which overwrites it with null; in
            // that case no dialog appears.
            FilterDataCache.unhealthyItems = body.data;
            if (body.data != null) {
                // The same ReportDialogBuilder instance is fetched for both show and setCallback, so
                // the callback attaches to the dialog that is showing.
                ReportDialogBuilder.getInstance(owner.adapter.context5).showReasons(FilterDataCache.unhealthyItems, "请选择举报原因", "取消", "确定");
                ReportDialogBuilder.getInstance(owner.adapter.context5).setCallback(new ReasonSelectListener(this));
            }
        }else {
            DialogUtils.showToast(owner.adapter.context5, "数据异常，请重试...");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(owner.adapter.context5, "数据异常，请重试...");
        // The toast comes first, then the base handler's result is returned unchanged.
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
