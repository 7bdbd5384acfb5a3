/*
 * Shows a paged list of disease evaluations fetched from "pingjia/listDiseasePingJia.do", with an
 * area filter and a disease filter chosen from a slide-in sort panel. Filter choices and the page
 * number build up in one shared requestParams map, and every request sends that whole map.
 * reloadFirstPage and onLoadMore set the isRefresh/isLoadMore flags before each request, and those
 * flags decide whether handleListResult replaces or appends rows. They also decide whether
 * showErrorMessage shows the empty layout or only a toast. The area/disease lists come from
 * FilterDataCache when cached; otherwise SortListLoader fetches them.
 */
package com.valronia.views.of.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.valronia.R;
import com.valronia.adapter.TreeNode2;
import com.valronia.bean.AreaListBean;
import com.valronia.bean.BangDanListBean;
import com.valronia.bean.DiseaseListBean;
import com.valronia.bean.DiseaseSortListBean;
import com.valronia.bean.SelectParent;
import com.valronia.bean.SortSelectBean;
import com.valronia.config.AppConfig;
import com.valronia.evaluation.DiseaseSortAdapter;
import com.valronia.event.EmptyTypeEleven;
import com.valronia.event.TextHolderThree;
import com.valronia.filter.FilterDataCache;
import com.valronia.filter.FilterListController;
import com.valronia.filter.FilterSelectListener;
import com.valronia.filter.SortListLoader;
import com.valronia.layout.view.AssortView;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.utils.LogUtils;
import com.valronia.utils.NetworkUtils;
import com.valronia.utils.RemoteUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiseaseSortView extends BasePage implements FilterSelectListener, XListViewListener {
    private TextView titleText;
    private TextView refreshButton;
    XListView listView;
    private RelativeLayout sortPanel;
    private ListView sortListView;
    private AssortView assortView;
    private FilterListController<SortSelectBean> sortSelector;
    private RelativeLayout loadingLayout;
    private ProgressBar progressBar;
    private TextView headerText;
    private RelativeLayout tipLayout;
    private TextView tipText;
    private LinearLayout emptyLayout;
    private ArrayList<DiseaseSortListBean.DiseaseSortBean> dataList;
    private DiseaseSortAdapter adapter;
    private DiseaseSortListBean listBean;
    private HashMap<String, String> requestParams;
    /**
     * Starts at 0; bindSortData sets it to 500 after the first panel display, whichever filter
     * type was shown.
     */
    private int selectedType;
    private BangDanListBean.BangDanBean bangDanBean;
    private String selectedDiseaseId;
    DiseaseSortListBean.DiseaseSortBean currentItem;
    private boolean isRefresh = true;
    private boolean isLoadMore;
    /**
     * The shown code sets these paging fields only in reloadFirstPage; they are package-visible,
     * and onLoadMore stops paging once lastPageNumber equals pageNumber.
     */
    int lastPageNumber;
    int pageNumber;
    int pageSize;

    public DiseaseSortView(Context context, Bundle bundle, Activity activity) {
        super(context, bundle, activity);
    }

    private void hideSortPanel() {
        sortPanel.setVisibility(View.GONE);
    }

    final void setLoadingVisible(boolean visible) {
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initAdapter() {
        listBean = new DiseaseSortListBean();
        dataList = new ArrayList();
        // dataList is the adapter's backing list, so later code mutates it in place and calls
        // notifyDataSetChanged rather than swapping lists.
        adapter = new DiseaseSortAdapter(context, dataList, R.layout.list_item_pingjia);
        LogUtils.logInfo(dataList.toString());
        listView.setAdapter(adapter);
        updateEmptyView();
        // requestParams is created here, so every request path depends on initAdapter having run
        // during findViews.
        requestParams = new HashMap();
    }

    private void updateEmptyView() {
        // The footer is hidden while the list has no rows, so an empty list shows no "load more"
        // control.
        if (adapter.getCount() == 0) {
            listView.hideFooter();
        } else {
            listView.showFooter();
        }
    }

    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateTimeUtils.getCurrentTime());
    }

    private void hideIfShown(View view) {
        // isShown also checks ancestor visibility, so a panel inside a hidden parent is left
        // unchanged.
        if (view.isShown()) {
            view.setVisibility(View.GONE);
        }
    }

    void handleListResult(DiseaseSortListBean listBean) {
        // A refresh replaces all rows and scrolls to the top; a load-more appends. reloadFirstPage
        // and onLoadMore set the two flags so that only one branch runs.
        if (isRefresh) {
            dataList.clear();
            dataList.addAll(listBean.data);
            adapter.notifyDataSetChanged();
            listView.setSelection(0);
            emptyLayout.setVisibility(View.GONE);
        }
        if (isLoadMore) {
            dataList.addAll(listBean.data);
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
        }
        updateEmptyView();
        finishLoading();
    }

    // type 500 is the area filter, 700 the disease filter
    private void loadSortData(String url, int type) {
        try {
            if (type == 700) {
                bindSortData(url, type, "不限病种", FilterDataCache.diseaseList);
            }
            if (type == 500) {
                bindSortData(url, type, "不限地区", FilterDataCache.areaList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindSortData(String url, int type, String title, SelectParent selectParent) {
        List<SortSelectBean> sortSelectList = new ArrayList();
        // A null cache entry means the list was never loaded; SortListLoader fetches it and fills
        // sortSelector itself, so nothing is bound here.
        if (selectParent == null) {
            new SortListLoader(url, type).load(context, sortSelector, loadingLayout);
            LogUtils.logInfo(" parent 为空!!!!!!!!!!!!!!!!!!!!!!!");
        } else {
            LogUtils.logInfo(" parent 不为空!!!!!!!!!!!!!!!!!!!!!!!");
            if (type == 500) {
                for (AreaListBean.Area area : FilterDataCache.areaList.data) {
                    sortSelectList.add(area);
                }
            } else if (type == 700) {
                for (DiseaseListBean.Disease disease : FilterDataCache.diseaseList.data) {
                    sortSelectList.add(disease);
                }
            }
            // The first display uses showItemsWithTitle, and every later one uses updateItems. For
            // example, opening the disease panel first (selectedType 0) shows it and sets 500;
            // opening the area panel afterwards only updates the items.
            if (selectedType == 500) {
                sortSelector.updateItems(sortSelectList, title, type, context);
            } else {
                sortSelector.showItemsWithTitle(sortSelectList, title, context, type);
                selectedType = 500;
            }
        }
    }

    private void putSortParam(String paramName, String displayTitle, String paramValue, int checkedOrCanceled) {
        // A zero flag clears the filter by storing an empty string rather than removing the key,
        // so the parameter is still sent, just blank.
        if (checkedOrCanceled != 0) {
            requestParams.put(paramName, paramValue);
        } else {
            requestParams.put(paramName, "");
        }
        // Any filter change restarts from page 1 with the loading view shown.
        reloadFirstPage(true);
    }

    private void loadPingJiaList(boolean showLoading) {
        // The session id is re-read on every request, so a changed AppConfig.sessionId applies to
        // the next page without a rebuild.
        requestParams.put("sessionId", AppConfig.sessionId);
        LogUtils.logMap(requestParams);
        RequestSender requestSender = new RequestSender();
        requestSender.setOfflineHandler(new DiseaseSortOfflineCallback(this));
        requestSender.send(context, "pingjia/listDiseasePingJia.do", requestParams, null, new DiseaseSortListResponse(this, context, 4100, showLoading));
    }

    void reloadFirstPage(boolean showLoading) {
        isRefresh = true;
        isLoadMore = false;
        // Setting lastPageNumber to -1 makes it differ from pageNumber 1, so the next onLoadMore
        // call is allowed to request.
        lastPageNumber = -1;
        pageNumber = 1;
        requestParams.put("pageNumber", String.valueOf(1));
        loadPingJiaList(showLoading);
    }

    final void showErrorMessage(String title) {
        // On a failed refresh the old rows are cleared and the empty layout shows the message. A
        // failed load-more keeps the rows and only toasts it.
        if (isRefresh) {
            dataList.clear();
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
            ImageUtils.setStatusIcon((ImageView) findView(R.id.empty_image), title);
        }
        if (isLoadMore) {
            emptyLayout.setVisibility(View.GONE);
            DialogUtils.showToast(context, title);
        }
        updateEmptyView();
        finishLoading();
    }

    @Override
    public void onItemSelected(int selectType, TreeNode2 node, String title, String id, int resetFilter) {
        hideIfShown(sortPanel);
        LogUtils.logInfo("病种排行的标题栏 显示:  " + title);
        switch (selectType) {
            case 500:
                TopBarController.getInstance().setProvince(title);
                putSortParam("areaId", title, id, resetFilter);
                return;
            case 700:
                selectedDiseaseId = id;
                TopBarController.getInstance().setDisease(title);
                // The user tag is added only when a disease is chosen, not when the choice is
                // reset.
                if (resetFilter != 0) {
                    RemoteUtils.addUserTag(context, id);
                }
                putSortParam("diseaseId", title, id, resetFilter);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRefresh(XListView listView) {
        reloadFirstPage(false);
    }

    @Override
    public void onLetterSelected(String letter) {
        // An empty or null letter hides the index tip overlay; any other letter shows it enlarged.
        if (TextUtils.isEmpty(letter)) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(letter);
        }
    }

    @Override
    public void onEvent(String category, boolean resetFilter) {
        loadingLayout.setVisibility(View.GONE);
        // A false flag only closes the panel. A true flag opens it and loads the list for
        // "province" (area, 500) or "disease" (700); any other category opens the panel without
        // loading anything.
        if (!resetFilter) {
            sortPanel.setVisibility(View.GONE);
        } else {
            if (!sortPanel.isShown()) {
                LogUtils.logInfo("显示排行框...........................");
                sortPanel.setVisibility(View.VISIBLE);
            }
            if ("province".equals(category)) {
                LogUtils.logInfo("显示排行框 地区...........................");
                loadSortData("zidian/diqu.do", 500);
            } else if ("disease".equals(category)) {
                loadSortData("zidian/bingzhong.do", 700);
                LogUtils.logInfo("显示排行框   病种...........................");
            }
        }
    }

    @Override
    protected void initData() {
        refreshButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new DiseaseSortItemClickListener(this));
    }

    @Override
    public void onLoadMore(XListView listView) {
        // While lastPageNumber differs from pageNumber, the current pageNumber is requested as a
        // load-more. Once they are equal, the footer shows its finished state and no request is
        // sent.
        if (lastPageNumber != pageNumber) {
            requestParams.put("pageNumber", String.valueOf(pageNumber));
            isRefresh = false;
            isLoadMore = true;
            loadPingJiaList(false);
            return;
        }
        finishLoading();
        listView.getmFooterView().setFinishView();
    }

    @Override
    public int getPageType() {
        return 10075;
    }

    @Override
    public String getTitle2() {
        return "评价排行";
    }

    @Override
    protected void findViews() {
        listView = (XListView) findView(R.id.listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.getmFooterView().showLoadMore(8, null).setOnClickListener(this);
        sortPanel = (RelativeLayout) findView(R.id.sort_panel);
        sortListView = (ListView) findView(R.id.sort_listview);
        assortView = (AssortView) findView(R.id.assort_tag_view);
        loadingLayout = (RelativeLayout) findView(R.id.empty_loading_layout);
        progressBar = (ProgressBar) findView(R.id.progress);
        headerText = (TextView) findView(R.id.title);
        emptyLayout = (LinearLayout) findView(R.id.empty_data_layout);
        titleText = (TextView) findView(R.id.empty_text);
        refreshButton = (TextView) findView(R.id.empty_refresh);
        tipLayout = (RelativeLayout) findView(R.id.tip_layout);
        tipText = (TextView) findView(R.id.tip_text);
        // sortSelector reports choices back to this page through the FilterSelectListener
        // callbacks.
        sortSelector = new FilterListController(sortListView, assortView, this);
        initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_disease_sort;
    }

    @Override
    public void onResume() {
        listView.requestFocus();
    }

    @Override
    public void onDelayedRefresh() {
    }

    @Override
    public void onStart() {
        // The onEventMainThread handlers below receive events only while registered, between
        // onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Pausing closes the sort panel and resets the top-bar filter icons through the same path
        // as a network change.
        onNetworkChanged();
        ShareSDK.stopSDK();
    }

    @Override
    public void onNetworkChanged() {
        hideSortPanel();
        TopBarController.getInstance().resetFilterIcons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_refresh:
                reloadFirstPage(true);
                return;
            default:
                return;
        }
    }

    public void onEventMainThread(TextHolderThree event) {
        // The event text must parse as a decimal integer; it overwrites the reply count of
        // currentItem, and the list is then redrawn.
        currentItem.replyCount = Integer.parseInt(event.text);
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(EmptyTypeEleven event) {
        reloadFirstPage(true);
    }

    @Override
    public void onSaveState() {
        if (extras != null) {
            bangDanBean = (BangDanListBean.BangDanBean) extras.getSerializable("BangDanBean");
            // When there is no ranking bean, or it is not a disease ranking, the filters reset to
            // nationwide/any disease. The disease filter opens only if the network is up, the
            // loading view is hidden after 500 ms, and the method returns without setting
            // isRefresh.
            if (bangDanBean == null || !bangDanBean.isDisease()) {
                TopBarController.getInstance().setProvince("全国");
                TopBarController.getInstance().setDisease("病种");
                if (NetworkUtils.isNetworkAvailable(context)) {
                    TopBarController.getInstance().onFilterClick(R.id.disease_icon);
                }
                handler.postDelayed(new DiseaseSortHideLoadingTask(this), 500L);
                return;
            }
            // The bean is removed so a later onSaveState does not apply the same disease again.
            extras.remove("BangDanBean");
            TopBarController.getInstance().setDisease(bangDanBean.diseaseName);
            TopBarController.getInstance().setProvince("全国");
            // Pre-selects the ranking's disease as the diseaseId filter before the first load.
            requestParams.put("diseaseId", bangDanBean.diseaseId);
        }
        isRefresh = true;
        // Runs both when extras are absent and when a disease ranking was applied; the loading
        // task is posted 500 ms later.
        handler.postDelayed(new DiseaseSortShowLoadingTask(this), 500L);
    }
}
