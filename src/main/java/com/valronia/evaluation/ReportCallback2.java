/*
 * Handles the reply that carries the list of report reasons. A non-null result has its data stored
 * in FilterDataCache.unhealthyItems. If that list exists, the reason dialog is shown and given a
 * ReportReasonCallback, which sends the report for the chosen reason. A null result or a message
 * error shows a fixed retry toast, and a message error also re-enables the report button.
 * getLoadingText supplies this request's loading text.
 */
package com.valronia.evaluation;

import android.content.Context;
import com.valronia.R;

import com.valronia.bean.UnhealthyListBean;
import com.valronia.filter.FilterDataCache;
import com.valronia.layout.view.ReportDialogBuilder;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.List;

class ReportCallback2 extends LoginAwareResponseHandler<UnhealthyListBean> {

    final ReportClickListener3 outer;

    ReportCallback2(ReportClickListener3 reportclicklistener3, Context x1, int x2, boolean x3) {
        super(x1, x2, x3);
        outer = reportclicklistener3;
    }

    @Override
    public void onError() {
        // A network failure shows a fixed toast but does not touch the button. The 500 ms
        // re-enabler posted by the click has already restored it.
        Context context = outer.adapter.context;
        String s = "\u670D\u52A1\u5668\u5FD9\uFF0C\u8BF7\u91CD\u8BD5...";
        DialogUtils.showToast(context, s);
    }

    @Override
    public void onSuccess(MyMessage mymessage, UnhealthyListBean result) {
        if (result != null) {
            List list = result.data;
            // The cache is overwritten even when data is null, which clears any earlier list.
            FilterDataCache.unhealthyItems = list;
            if (result.data != null) {
                // Both calls get the builder through getInstance with the same context, and the
                // reason callback is attached only after showReasons has been called.
                ReportDialogBuilder reportreasondialog = ReportDialogBuilder.getInstance(outer.adapter.context);
                List list1 = FilterDataCache.unhealthyItems;
                String s1 = "\u8BF7\u9009\u62E9\u4E3E\u62A5\u539F\u56E0";
                String s2 = "\u53D6\u6D88";
                String s3 = "\u786E\u5B9A";
                reportreasondialog.showReasons(list1, s1, s2, s3);
                ReportDialogBuilder reportreasondialog1 = ReportDialogBuilder.getInstance(outer.adapter.context);
                ReportReasonCallback reportreasoncallback = new ReportReasonCallback(this);
                reportreasondialog1.setCallback(reportreasoncallback);
            }
        } else {
            Context context = outer.adapter.context;
            String s = "\u6570\u636E\u5F02\u5E38\uFF0C\u8BF7\u91CD\u8BD5...";
            DialogUtils.showToast(context, s);
        }
    }


    @Override
    public boolean onMessageError(MyMessage mymessage) {
        // The button is re-enabled at once here, although the click's delayed re-enabler does the
        // same.
        outer.holder.findView(R.id.button_reply).setEnabled(true);
        Context context = outer.adapter.context;
        String s = "\u6570\u636E\u5F02\u5E38\uFF0C\u8BF7\u91CD\u8BD5...";
        DialogUtils.showToast(context, s);
        return super.onMessageError(mymessage);
    }

    @Override
    public String getLoadingText() {
        String s = "\u6570\u636E\u52A0\u8F7D\u4E2D...";
        return s;
    }
}
