/*
 * Handles the reply that carries the report reasons. A non-null bean's data replaces
 * FilterDataCache.unhealthyItems, and when that data is non-null the shared ReportDialogBuilder
 * shows the reasons and gets a ReportReasonSelectListener, whose choice leads to
 * adapter.reportEvaluation. A null bean, a message error or a transport error each shows a toast
 * instead.
 */
package com.valronia.evaluation;

import android.content.Context;

import com.valronia.bean.UnhealthyListBean;
import com.valronia.filter.FilterDataCache;
import com.valronia.layout.view.ReportDialogBuilder;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class ReportRequestCallback extends LoginAwareResponseHandler<UnhealthyListBean> {
    final ReportClickListener listener;

    ReportRequestCallback(ReportClickListener reportclicklistener, Context context, int i, boolean flag) {
        super(context, i, flag);
        listener = reportclicklistener;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(listener.adapter.pageContext, "服务器忙，请重试...");
    }

    @Override
    public void onSuccess(MyMessage mymessage, UnhealthyListBean unhealthylistbean) {
        if(unhealthylistbean != null) {
            // A bean with null data still overwrites the cache with null, but then no dialog opens
            // and no toast shows.
            FilterDataCache.unhealthyItems = unhealthylistbean.data;
            if(unhealthylistbean.data != null) {
                ReportDialogBuilder.getInstance(listener.adapter.pageContext).showReasons(FilterDataCache.unhealthyItems, "请选择举报原因", "取消", "确定");
                ReportDialogBuilder.getInstance(listener.adapter.pageContext).setCallback(new ReportReasonSelectListener(this));
            }
        } else {
            DialogUtils.showToast(listener.adapter.pageContext, "数据异常，请重试...");
        }
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        DialogUtils.showToast(listener.adapter.pageContext, "数据异常，请重试...");
        return super.onMessageError(mymessage);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
