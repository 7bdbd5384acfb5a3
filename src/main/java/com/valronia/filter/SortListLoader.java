/*
 * Fills a FilterListController according to the mode given at construction. Modes 500, 600 and 700
 * fetch their list through RequestSender, and OfflineCallback and SelectParentCallback update the
 * progress layout and the list when the reply comes. Modes 2400 and 2500 rebuild their sort list
 * in FilterDataCache and show it at once. The layout passed to load must contain views with the
 * ids textView and progressBar.
 */
package com.valronia.filter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.bean.IntelligentSortListBean;
import com.valronia.bean.SortSelectBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序列表加载
 */

public class SortListLoader {

    /**
     * Package-private so SelectParentCallback can choose the cache field and title from it; only
     * the constructor sets it.
     */
    int sortMode;
    /**
     * Passed to RequestSender.send for the server modes; the sort modes do not use it.
     */
    private String sortParam;

    public SortListLoader(String sortParam,int sortMode) {
        this.sortParam=sortParam;
        this.sortMode = sortMode;
    }

    /**
     * 加载列表
     */
    public void load(final Context context, FilterListController<SortSelectBean> mListController, RelativeLayout progressLayout) {

        // Both views are looked up on every call and shared with the callbacks built below.
        TextView errorText = (TextView) progressLayout.findViewById(R.id.textView);
        ProgressBar bar_wait_loading = (ProgressBar) progressLayout.findViewById(R.id.progressBar);

        // The mode checks are separate ifs, but the values are distinct, so at most one branch
        // runs and any other mode does nothing.
        if (sortMode == 500 || sortMode == 600 || sortMode == 700) {

            RequestSender sender = new RequestSender<>();
            sender.setOfflineHandler(new OfflineCallback(this, progressLayout, errorText, bar_wait_loading));
            // The list appears later, when SelectParentCallback.onSuccess runs, not when this call
            // returns.
            sender.send(context, sortParam, null, null, new SelectParentCallback(this, context, 3200, sortMode, progressLayout, errorText, bar_wait_loading, mListController, context));
        }
        if (sortMode == 2400) { //排序
            // The sort list is built locally, yet it is still gated on the network check, so
            // offline it shows the same message as OfflineCallback.
            if (NetworkUtils.isNetworkConnected(context)) {
                // The cache is rebuilt on each load; adding each IntelligentSortBean to a
                // SortSelectBean list compiles only because it is a SortSelectBean.
                FilterDataCache.initIntelligentSorts();
                List<SortSelectBean> items = new ArrayList<>();
                for (IntelligentSortListBean.IntelligentSortBean bean : FilterDataCache.intelligentSorts.data) {
                    items.add(bean);
                }
                // showItems builds a new adapter, hides the letter index and routes taps through
                // ItemSelectListener with mode 2400.
                mListController.showItems(items, context, 2400);
                progressLayout.setVisibility(View.GONE);
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("网络未连接");
                bar_wait_loading.setVisibility(View.GONE);
            }
        }
        if (sortMode == 2500) { //排序(其他)
            if (NetworkUtils.isNetworkConnected(context)) {
                // Same steps as the 2400 branch, but with the separate alternate cache field and
                // mode 2500.
                FilterDataCache.initAltIntelligentSorts();
                List<SortSelectBean> items = new ArrayList<>();
                for (IntelligentSortListBean.IntelligentSortBean bean : FilterDataCache.intelligentSortsAlt.data) {
                    items.add(bean);
                }
                mListController.showItems(items, context, 2500);
                progressLayout.setVisibility(View.GONE);
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("网络未连接");
                bar_wait_loading.setVisibility(View.GONE);
            }
        }



    }
}
