/*
 * Shows a paged, pull-to-refresh list of the flags given to one department. onSaveState reads the
 * department from extras and schedules the first load. resetAndLoad and onLoadMore set the paging
 * fields and flags, then requestFlags posts them together with the session and department id. The
 * callback passes data to onDataLoaded or errors to onLoadError, which replace or append rows
 * according to isRefresh/isLoadMore.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.department.bean.DepartmentSortListBean;
import com.valronia.department.bean.FlagWallListBean;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.config.AppConfig;
import com.valronia.view.base.BasePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 锦旗看板
 */
public class FlagWallView extends BasePage implements XListViewListener {

    private XListView listView;
    private TextView tipText;
    private LinearLayout emptyView;
    private TextView refreshText;

    private FlagWallAdapter adapter;
    /**
     * The adapter wraps this list, so loads change it in place.
     */
    private List<FlagWallListBean.FlagInWall> flags;

    /**
     * Set in onSaveState; requestFlags reads its departmentId, so it must be set before any
     * request.
     */
    private DepartmentSortListBean.DepartmentSortBean department;
    private Map<String, String> params;

    int currentPage;
    TextView titleText;
    int pageNumber;
    private boolean isRefresh = true;
    private boolean isLoadMore;
    /**
     * onLoadMore stops requesting once this equals pageNumber; the value -1 after a reset lets the
     * first load-more through.
     */
    int lastLoadedPage = -1;

    public FlagWallView(Context context, Bundle bundle, Activity activity) {
        super(context, bundle, activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flag_wall_store;
    }

    @Override
    public String getTitle2() {
        return "锦旗墙";
    }

    @Override
    protected void findViews() {
        titleText = (TextView) findView(R.id.bar_title_text);
        listView = (XListView) findView(R.id.lv_flag_wall);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // The footer's load-more entry starts hidden and without text.
        listView.getmFooterView().showLoadMore(View.GONE, null);
        emptyView = (LinearLayout) findView(R.id.lv_empty_view);
        refreshText = (TextView) findView(R.id.refresh_text);
        tipText = (TextView) findView(R.id.empty_text);
        params = new HashMap<>();
        initAdapter();
    }

    @Override
    protected void initData() {
        refreshText.setOnClickListener(this);
        listView.setXListViewListener(this);
    }

    private void initAdapter() {
        flags = new ArrayList<>();
        adapter = new FlagWallAdapter(this, context, flags, R.layout.department_items_ach_store_view);
        listView.setAdapter(adapter);
        updateEmptyState();
    }

    @Override
    public int getPageType() {
        return 10040;
    }

    @Override
    public void onResume() {
    }

    /**
     * A failed refresh empties the list and shows the message with its icon; a failed load-more
     * keeps the rows and only shows a toast.
     */
    void onLoadError(String errorString) {
        if (isRefresh) {
            flags.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            tipText.setText(errorString);
            ImageUtils.setStatusIcon((ImageView) findView(R.id.empty_image), errorString);
        }

        if (isLoadMore) {
            emptyView.setVisibility(View.GONE);
            DialogUtils.showToast(context, errorString);
        }
        updateEmptyState();
        finishLoad();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_text:
                resetAndLoad(true);
                break;
        }
    }

    /**
     * Without extras no department is set and no load is scheduled.
     */
    @Override
    public void onSaveState() {
        if (extras != null) {
            department = (DepartmentSortListBean.DepartmentSortBean) extras.getSerializable("departmentSortBean");
            refreshAfter(500);
        }
    }

    @Override
    public void onDelayedRefresh() {
        resetAndLoad(true);
    }

    @Override
    public void onRefresh(XListView xListView) {
        resetAndLoad(false);
    }

    /**
     * Resets paging to page 1 in both the fields and params and marks the next result as a
     * refresh.
     */
    private void resetAndLoad(boolean showLoading) {
        isRefresh = true;
        isLoadMore = false;
        lastLoadedPage = -1;
        pageNumber = 1;
        params.put("pageNumber", "1");
        requestFlags(showLoading);
    }

    /**
     * Requests the page in pageNumber while it differs from lastLoadedPage; otherwise it stops the
     * indicators and shows the finished footer.
     */
    @Override
    public void onLoadMore(XListView xListView) {
        if (lastLoadedPage != pageNumber) {
            params.put("pageNumber", String.valueOf(pageNumber));
            isRefresh = false;
            isLoadMore = true;
            requestFlags(false);
        } else {
            finishLoad();
            xListView.getmFooterView().setFinishView();
        }
    }

    /**
     * The session id is put into params on every call, so each request carries the current login.
     */
    private void requestFlags(boolean showLoading) {
        params.put("sessionId", AppConfig.sessionId);
        params.put("departmentId", department.departmentId);
        RequestSender<FlagWallListBean> sender = new RequestSender<>();
        sender.setOfflineHandler(new FlagWallOfflineHandler(this));
        sender.send(context, "keshi/listZengsongjinqi.do", params, null,
                new FlagWallCallback(this, context, 1800, showLoading));
    }

    public void updateEmptyState() {
        if (adapter.getCount() == 0) {
            listView.hideFooter();
        } else {
            listView.showFooter();
        }
    }

    private void finishLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateTimeUtils.getCurrentTime());
    }

    /**
     * A refresh replaces the rows and scrolls to the top, while a load-more appends them. The
     * footer then follows the row count and both indicators stop.
     */
    void onDataLoaded(FlagWallListBean flagWallListBean) {
        if (isRefresh) {
            flags.clear();
            flags.addAll(flagWallListBean.data);
            adapter.notifyDataSetChanged();
            listView.setSelection(0);
            emptyView.setVisibility(View.GONE);
        }

        if (isLoadMore) {
            flags.addAll(flagWallListBean.data);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }
        updateEmptyState();
        finishLoad();
    }
}
