/*
 * Shows a paged, pull-to-refresh list of departments that can be filtered by area, disease,
 * department type and order, using a tab bar that opens a dropdown of options. A tab click goes
 * through toggleFilter and selectTab to loadDict, which either shows cached FilterDataCache
 * options through the FilterListController or has a SortListLoader fetch them. Picking an option
 * comes back through onItemSelected, which writes the filter into params and calls reloadList.
 * reloadList and onLoadMore set the page number and the isRefresh/isLoadMore flags before
 * requestList posts params. The callback then hands the result to onDataLoaded or onLoadError,
 * which replace or append rows according to those flags.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.adapter.TreeNode2;
import com.valronia.bean.AreaListBean;
import com.valronia.bean.BangDanListBean;
import com.valronia.bean.DiseaseListBean;
import com.valronia.bean.IntelligentSortListBean;
import com.valronia.bean.SelectParent;
import com.valronia.bean.SortSelectBean;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentListBean;
import com.valronia.department.bean.DepartmentSortListBean;
import com.valronia.event.EmptyTypeFourteen;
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
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.home.SearchManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室
 */
public class DepartmentSortView extends BasePage implements FilterSelectListener,
        XListViewListener {

    /**
     * Overlay that holds the filter options; toggleFilter uses its visibility to decide whether a
     * tab click opens or closes it.
     */
    private RelativeLayout dropdownPanel;
    /**
     * Main department list with pull-to-refresh and load-more; its footer also carries the
     * add-department entry.
     */
    XListView xListView;

    /**
     * Bubble that shows the letter currently touched on the alphabetical index (see
     * onLetterSelected).
     */
    private RelativeLayout tipLayout;
    private TextView tipText;
    /**
     * Option list and its alphabetical index, both driven by selector rather than by this page
     * directly.
     */
    private ListView listView;
    private AssortView assortView;
    private DepartmentSortAdapter adapter;
    /**
     * Its data list is the same list the adapter was built on, so loads change it in place and
     * call notifyDataSetChanged instead of replacing it.
     */
    private DepartmentSortListBean sortListBean;

    private TextView areaText;
    TextView diseaseText;
    TextView departmentText;
    private TextView orderText;

    private ImageView areaArrow;
    private ImageView diseaseArrow;
    private ImageView departmentArrow;
    private ImageView orderArrow;

    private LinearLayout areaTab;
    private LinearLayout diseaseTab;
    private LinearLayout departmentTab;
    private LinearLayout orderTab;

    LinearLayout addLayout;
    LinearLayout emptyView;
    private TextView titleText;
    private TextView refreshText;

    /**
     * Parameters sent with every list request; filters, searchKey, pageNumber and isFirst build up
     * here until onTabSelected or applyBangDan clear them.
     */
    Map<String, String> params;
    /**
     * Page to request next; reloadList sets it back to 1.
     */
    int pageNumber;
    private RelativeLayout filterPanel;
    private FilterListController<SortSelectBean> selector;
    private BangDanListBean.BangDanBean bangDanBean;
    /**
     * onLoadMore compares this with pageNumber and stops requesting when they are equal;
     * reloadList sets it to -1 so the first load-more after a reset always sends a request.
     */
    int lastLoadedPage = -1;
    /**
     * After reloadList or onLoadMore exactly one of isRefresh and isLoadMore is true, and that
     * decides whether the next result replaces or appends rows.
     */
    boolean isRefresh = true;
    private boolean isLoadMore;

    int sortType = -1;
    /**
     * Value of the last chosen disease option; set to an empty string whenever the disease filter
     * is reset.
     */
    String diseaseName;

    /**
     * -1 未选择
     * 0 病种
     * 1 科室
     * 2 地区或排序
     */
    int pendingSort = -1;

    /**
     * Labels of the last chosen options; onItemSelected compares against departmentValue and
     * diseaseValue, so picking the same department or disease again does not reload.
     */
    private String diseaseValue;
    private String areaValue;
    private String departmentValue;
    private String orderValue;

    /**
     * Search settings; when it holds a non-empty search key, applyParam keeps disease and
     * department filters mutually exclusive.
     */
    SearchManager searchManager;
    /**
     * View id of the tab whose options are open, so a second click on that same tab closes the
     * panel.
     */
    private int selectedTabId;
    /**
     * Which layout selector currently shows: 2400 for the plain order list, 500 for the titled
     * list. It starts at 0, so the first showOptions call always builds a fresh list.
     */
    private int lastItemType;

    public DepartmentSortView(Context context, android.os.Bundle bundle, Activity activity) {
        super(context, bundle, activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.department_sort_view;
    }

    @Override
    public String getTitle2() {
        return "医院评价";
    }

    /**
     * Binds the views and turns on pull-refresh and load-more. It then creates the selector over
     * the option list and its index, and finally runs initAdapter, which needs xListView to exist
     * and starts the first load.
     */
    @Override
    protected void findViews() {

        areaArrow = (ImageView) findView(R.id.iv_department_area_arrow);
        diseaseArrow = (ImageView) findView(R.id.iv_department_disease_arrow);
        departmentArrow = (ImageView) findView(R.id.iv_department_department_arrow);
        orderArrow = (ImageView) findView(R.id.iv_department_order_arrow);

        areaText = (TextView) findView(R.id.tv_department_area);
        diseaseText = (TextView) findView(R.id.tv_department_disease);
        departmentText = (TextView) findView(R.id.tv_department_department);
        orderText = (TextView) findView(R.id.tv_department_order);

        tipText = (TextView) findView(R.id.department_tip_text);
        tipLayout = (RelativeLayout) findView(R.id.lv_department_tip_layout);

        areaTab = (LinearLayout) findView(R.id.tab_department_area);
        diseaseTab = (LinearLayout) findView(R.id.tab_department_disease);
        departmentTab = (LinearLayout) findView(R.id.tab_department_department);
        orderTab = (LinearLayout) findView(R.id.tab_department_order);

        dropdownPanel = (RelativeLayout) findView(R.id.lv_department_panel);
        xListView = (XListView) findView(R.id.lv_department);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);

        // The footer's add-department entry starts hidden and reports clicks to this page.
        addDepartmentFooter().setOnClickListener(this);
        listView = (ListView) findView(R.id.department_listview);
        addLayout = (LinearLayout) findView(R.id.lv_add_department);
        assortView = (AssortView) findView(R.id.department_assortview);
        titleText = (TextView) findView(R.id.empty_text);
        emptyView = (LinearLayout) findView(R.id.lv_empty_view);
        refreshText = (TextView) findView(R.id.refresh_text);
        filterPanel = (RelativeLayout) findView(R.id.lv_filter_panel);

        // The selector draws options into listView beside assortView and reports choices back
        // through onItemSelected and onLetterSelected.
        selector = new FilterListController<SortSelectBean>(listView, assortView, this);

        initAdapter();
    }

    @Override
    protected void initData() {

        areaTab.setOnClickListener(this);
        diseaseTab.setOnClickListener(this);
        departmentTab.setOnClickListener(this);
        orderTab.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        dropdownPanel.setOnClickListener(this);
        xListView.setXListViewListener(this);
        // Row clicks are handled by a separate listener that is given this page.
        xListView.setOnItemClickListener(new DepartmentSortItemClickListener(this));
    }

    /**
     * The adapter wraps sortListBean.data directly, so in-place changes to that list appear after
     * notifyDataSetChanged.
     */
    private void initAdapter() {
        sortListBean = new DepartmentSortListBean();
        sortListBean.data = new ArrayList<>();

        adapter = new DepartmentSortAdapter(this, context, sortListBean.data, R.layout
                .department_listview_item);

        xListView.setAdapter(adapter);
        // The list is still empty here, so this hides the footer.
        updateEmptyState();

        params = new HashMap<>();
        // params must exist before the delayed first load is scheduled, since every request sends
        // it.
        refreshAfter(500);
    }

    /**
     * Posts an EmptyTypeFourteen event, focuses the list, and takes the SearchManager from extras.
     * Bundle.getSerializable returns null for a missing key, so a missing key also replaces the
     * current manager with null.
     */
    @Override
    public void onResume() {
        EventBus.getDefault().post(new EmptyTypeFourteen());
        xListView.requestFocus();
        if (extras != null) {
            searchManager = (SearchManager) extras.getSerializable("SearchManager");
        }
    }

    /**
     * Builds the search settings lazily: a hint, database type 10003, an autocomplete URL and this
     * class as the target. The analytics event fires only when a new manager is created.
     */
    @Override
    protected SearchManager createSearchManager() {
        if (searchManager == null) {
            searchManager = new SearchManager();
            searchManager.setSearchHint("可输入医院、科室、病种(不可输入医生姓名)");
            searchManager.setDatabaseType(String.valueOf(10003));
            searchManager.setAutoMatchUrl("keshi/autoYiyuan.do");
            searchManager.setTargetViewClazz(DepartmentSortView.class);
            searchManager.setHomeView(AppConfig.isHospitalTab);
            MobclickAgent.onEvent(context, "dep_sousuo");
        }
        return searchManager;
    }

    @Override
    public SearchManager getSearchManager() {
        return searchManager;
    }

    /**
     * With no rows the footer is hidden, so neither load-more nor the add-department entry shows
     * over an empty list.
     */
    public void updateEmptyState() {
        if (adapter.getCount() == 0) {
            xListView.hideFooter();
        } else {
            xListView.showFooter();
        }
    }

    /**
     * Leaving the page closes the dropdown and resets the tab colors through onNetworkChanged.
     */
    @Override
    public void onPause() {
        onNetworkChanged();
    }

    @Override
    public int getPageType() {
        return isReady() ? 10003 : 10070;
    }

    @Override
    public void onBackPressed() {
        TopBarController.getInstance().refreshSearchBar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_department_area:
                MobclickAgent.onEvent(context, "dep_diqu");
                toggleFilter(R.id.tab_department_area);
                break;
            case R.id.tab_department_disease:
                MobclickAgent.onEvent(context, "dep_bingzhong");
                toggleFilter(R.id.tab_department_disease);
                break;
            case R.id.tab_department_department:
                MobclickAgent.onEvent(context, "dep_keshi");
                toggleFilter(R.id.tab_department_department);
                break;
            case R.id.tab_department_order:
                MobclickAgent.onEvent(context, "dep_zhinengpaihang");
                toggleFilter(R.id.tab_department_order);
                break;
            // Tapping the overlay outside the options closes it without changing any filter.
            case R.id.lv_department_panel:
                hideDropdown();
                resetTabColors();
                break;
            // The retry link on the error view reloads page 1 with a loading indicator.
            case R.id.refresh_text:
                reloadList(true);
                break;
            // Both the add button and the footer entry open AddDepartmentView with the current
            // searchManager, or LoginView when not logged in. extras is cleared first, so keys
            // such as BangDanBean are not carried over.
            case R.id.lv_add_department:
            case R.id.footer_more_layout:
                if (extras == null) {
                    extras = new Bundle();
                } else {
                    extras.clear();
                }
                extras.putSerializable("SearchManager", searchManager);

                // 如果没登录拦截
                if (AppConfig.isLoggedIn) {
                    ViewNavigator.getInstance().navigateTo(AddDepartmentView.class, extras, true, false);
                } else {
                    ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
                }
                break;
        }
    }

    /**
     * Called by the selector when an option is chosen. nodeAttr is the type code that
     * openFilterTab passed: 600 department type, 700 disease, 500 area, 2400 order. param1 is the
     * label shown on the tab and compared with the stored value. param2 is the value sent to the
     * server, and tag decides whether it is sent or blanked.
     */
    @Override
    public void onItemSelected(int nodeAttr, TreeNode2 node, String param1, String param2, int tag) {
        // The panel closes and the tab colors reset before any comparison, so choosing the same
        // option again still closes the dropdown.
        hideView(dropdownPanel);
        resetTabColors();
        switch (nodeAttr) {
            case 600:
                // If the label matches the current department, nothing is reloaded.
                if (!param1.equals(departmentValue)) {
                    departmentValue = param1;
                    pendingSort = 1;
                    departmentText.setText(shortenName(param1));
                    applyParam("departmentTypeId", param1, param2, tag);
                }
                break;
            case 700:
                diseaseName = param2;
                if (!param1.equals(diseaseValue)) {
                    diseaseValue = param1;
                    pendingSort = 0;
                    diseaseText.setText(shortenName(param1));
                    // A non-zero tag records the disease value as a user tag; a zero tag skips
                    // this, and applyParam then sends an empty value.
                    if (tag != 0) {
                        RemoteUtils.addUserTag(context, param2);
                    }
                    applyParam("diseaseId", param1, param2, tag);
                }
                break;
            // Area and order are not compared with a stored value, so every pick reloads, even
            // when the option is unchanged.
            case 500:
                areaText.setText(shortenName(param1));
                pendingSort = 2;
                applyParam("areaId", param1, param2, tag);
                break;
            case 2400:
                pendingSort = 2;
                orderText.setText(param1);
                trackMenuEvent(param1);
                applyParam("order", param1, param2, tag);
                break;
        }
    }

    /**
     * Maps an order label to its analytics event; a label not listed here sends no event.
     */
    private void trackMenuEvent(String menu) {
        if ("门:整体...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_men_zhengti");
        } else if ("门:人气...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_men_renqi");
        } else if ("门:环境...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_men_huanjing");
        } else if ("门:候诊...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_men_houzhen");
        } else if ("门:医生...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_men_wenzhen");
        } else if ("院:整体...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_yuan_zhengti");
        } else if ("院:人气...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_yuan_renqi");
        } else if ("院:主治...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_yuan_zhuzhi");
        } else if ("院:护士...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_yuan_hushi");
        } else if ("院:病房...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_yuan_bingfang");
        } else if ("院:饭菜...".equals(menu)) {
            MobclickAgent.onEvent(context, "dep_yuan_fancai");
        }
    }

    /**
     * Writes one filter into params and reloads page 1. While a search key is active, disease and
     * department type exclude each other. Example: in search mode with departmentTypeId set,
     * choosing a disease with tag 1 removes departmentTypeId, resets the department label, and
     * puts diseaseId=param2 and isFirst=0.
     */
    private void applyParam(String key, String tempValue, String productId, int showFlag) {

        if (searchManager != null && StringUtils.isNotEmpty(searchManager.getSearchKey()) && key.equals("diseaseId")) {
            params.remove("departmentTypeId");
            departmentText.setText("科室");
            departmentValue = null;
        }
        if (searchManager != null && StringUtils.isNotEmpty(searchManager.getSearchKey()) && key.equals("departmentTypeId")) {
            params.remove("diseaseId");
            diseaseText.setText("病种");
            diseaseName = "";
            diseaseValue = null;
        }

        // A zero showFlag keeps the key in params with an empty value instead of removing it.
        if (showFlag != 0) {
            params.put(key, productId);
        } else {
            params.put(key, "");
        }
        // isFirst carries pendingSort, meaning which kind of filter changed last; it is -1 until
        // the first choice.
        params.put("isFirst", String.valueOf(pendingSort));
        reloadList(true);
    }

    /**
     * Resets the footer with load-more hidden; reloadList calls this before every page-1 request.
     */
    private LinearLayout addDepartmentFooter() {
        return xListView.getmFooterView().showLoadMore(View.GONE, "添加科室");
    }

    /**
     * Same footer with load-more visible, used by onLoadMore once paging has ended.
     */
    final LinearLayout addDepartmentFooterTop() {
        return xListView.getmFooterView().showLoadMore(View.VISIBLE, "添加科室");
    }

    /**
     * Leaves search mode by dropping searchManager and its extras entry, then clears every filter
     * and reloads. The params check skips the reload if the list has not been set up yet.
     */
    @Override
    public void onTabSelected() {
        searchManager = null;
        extras.remove("SearchManager");
        if (params != null) {
            params.clear();
            resetFilters();
            reloadList(true);
        }
    }

    /**
     * The scheduled refresh sends the current params with a loading indicator and does not reset
     * paging.
     */
    @Override
    public void onDelayedRefresh() {
        requestList(true);
    }

    /**
     * Posts params as they stand to keshi/listKeshi.do, so callers must set pageNumber and the
     * refresh flags first. Offline cases go to the network callback and results go to
     * DepartmentSortCallback.
     */
    void requestList(boolean showLoading) {
        RequestSender<DepartmentSortListBean> sender = new RequestSender<>();
        sender.setOfflineHandler(new DepartmentSortNetworkCallback(this));
        sender.send(context, "keshi/listKeshi.do", params, null,
                new DepartmentSortCallback(this, context, 400, showLoading));
    }

    /**
     * Applies what another page left in extras, and does nothing without extras. A BangDanBean
     * takes priority. Without one, no searchManager means searchKey is dropped and the list
     * reloads, while a searchManager means its search key is applied.
     */
    @Override
    public void onSaveState() {

        if (extras == null) {
            return;
        }

        bangDanBean = (BangDanListBean.BangDanBean) extras.getSerializable("BangDanBean");
        if (bangDanBean == null) {
            if (searchManager == null) {
                //重置到医院评价页
                params.remove("searchKey");
                reloadList(true);
            } else {
                resetDepartmentFilter();
            }
        } else {
            applyBangDan();
        }
    }

    /**
     * Switches the top bar to the department tab and replaces all params. A department bean
     * filters by its id and reloads after 500 ms. Any other bean only schedules
     * SortDelayedUpdateTask after 500 ms, and only when the network is available.
     */
    private void applyBangDan() {
        TopBarController.getInstance().setCheckedId(R.id.top_department);
        resetTabColors();
        params.clear();
        if (bangDanBean.isDepartment()) {
            departmentText.setText(shortenName(bangDanBean.departmentName));
            diseaseText.setText("病种");
            diseaseName = "";
            params.put("departmentTypeId", bangDanBean.departmentId);
            handler.postDelayed(new SortReloadTask(this), 500L);
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {
                handler.postDelayed(new SortDelayedUpdateTask(this), 500L);
            }
        }
        // The bean is removed so a later onSaveState does not apply it a second time.
        extras.remove("BangDanBean");
    }

    /**
     * Enters search mode by clearing the disease and department filters and the remembered labels,
     * closing the panel and setting searchKey, then refreshing after 50 ms. Area and order stay in
     * params. searchManager must be non-null here.
     */
    private void resetDepartmentFilter() {
        params.remove("diseaseId");
        params.remove("departmentTypeId");
        diseaseValue = null;
        areaValue = null;
        departmentValue = null;

        orderValue = null;
        resetTabColors();
        departmentText.setText("科室");
        diseaseText.setText("病种");

        hideDropdownPanel();
        params.put("searchKey", searchManager.getSearchKey());

        handler.postDelayed(new SortRefreshTask(this), 50L);
    }

    /**
     * Closes the dropdown and restores unselected tab colors.
     */
    @Override
    public void onNetworkChanged() {
        hideDropdownPanel();
        resetTabColors();
    }

    /**
     * Pull-to-refresh reloads page 1 without the loading dialog, since the list header already
     * shows progress.
     */
    @Override
    public void onRefresh(XListView l) {
        reloadList(false);
    }

    /**
     * Handles a page from the server. A refresh replaces the rows and scrolls to the top; a
     * load-more appends them. Both hide the error view, then the footer follows the row count and
     * both indicators stop.
     */
    void onDataLoaded(DepartmentSortListBean bean) {
        if (isRefresh) {
            sortListBean.data.clear();
            sortListBean.data.addAll(bean.data);
            adapter.notifyDataSetChanged();
            xListView.setSelection(0);
            emptyView.setVisibility(View.GONE);
        }
        if (isLoadMore) {
            sortListBean.data.addAll(bean.data);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }
        updateEmptyState();
        finishLoad();
    }

    /**
     * A failed refresh empties the list and shows the message with a matching status icon. A
     * failed load-more keeps the rows and only shows a toast.
     */
    final void onLoadError(String errorString) {
        if (isRefresh) {
            sortListBean.data.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            titleText.setText(errorString);
            ImageUtils.setStatusIcon((ImageView) findView(R.id.empty_image), errorString);
        }
        if (isLoadMore) {
            emptyView.setVisibility(View.GONE);
            DialogUtils.showToast(context, errorString);
        }
        updateEmptyState();
        finishLoad();
    }

    /**
     * Resets paging to page 1 in both the fields and params and marks the next result as a
     * refresh. It also hides load-more in the footer before sending.
     */
    private void reloadList(boolean showLoading) {
        addDepartmentFooter();
        isRefresh = true;
        isLoadMore = false;
        lastLoadedPage = -1;
        pageNumber = 1;
        params.put("pageNumber", "1");
        requestList(showLoading);
    }

    /**
     * Requests the page held in pageNumber while it differs from lastLoadedPage. When they are
     * equal, no request is made: the footer shows the add-department entry, both indicators stop,
     * and the footer switches to its finished state.
     */
    @Override
    public void onLoadMore(XListView l) {
        if (lastLoadedPage != pageNumber) {
            params.put("pageNumber", String.valueOf(pageNumber));
            isRefresh = false;
            isLoadMore = true;
            requestList(false);
        } else {
            addDepartmentFooterTop();
            finishLoad();
            l.getmFooterView().setFinishView();
        }
    }

    /**
     * Called after every result or error, so neither the refresh nor the load-more indicator keeps
     * spinning.
     */
    private void finishLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(DateTimeUtils.getCurrentTime());
    }

    /**
     * TextUtils.isEmpty also treats null as empty, so a null letter hides the bubble too.
     */
    @Override
    public void onLetterSelected(String letter) {
        if (TextUtils.isEmpty(letter)) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(letter);
        }
    }

    /**
     * Returns all four tabs to the unselected look; the order tab uses its own end-cap background.
     */
    private void resetTabColors() {
        areaTab.setBackgroundResource(R.drawable.bangdan_tab_normal_button);
        areaText.setTextColor(Color.parseColor("#0091E4"));
        areaArrow.setBackgroundResource(R.drawable.down_arrow_top);
        diseaseTab.setBackgroundResource(R.drawable.bangdan_tab_middle_button);
        diseaseText.setTextColor(Color.parseColor("#0091E4"));
        diseaseArrow.setBackgroundResource(R.drawable.down_arrow_top);
        departmentTab.setBackgroundResource(R.drawable.bangdan_tab_normal_button);
        departmentText.setTextColor(Color.parseColor("#0091E4"));
        departmentArrow.setBackgroundResource(R.drawable.down_arrow_top);
        orderTab.setBackgroundResource(R.drawable.tab_end_background);
        orderText.setTextColor(Color.parseColor("#0091E4"));
        orderArrow.setBackgroundResource(R.drawable.down_arrow_top);
    }

    /**
     * Restores the default tab labels and forgets the department and disease choices; the caller
     * is the one that clears params.
     */
    private void resetFilters() {
        resetTabColors();
        areaText.setText("全国");
        departmentText.setText("科室");
        departmentValue = null;
        diseaseText.setText("病种");
        diseaseName = "";
        diseaseValue = null;
        orderText.setText("排序");
    }

    private void hideDropdownPanel() {
        dropdownPanel.setVisibility(View.GONE);
    }

    /**
     * Hides filterPanel and resets the colors so only the opened tab looks selected. Example:
     * clicking area opens the area options, a second area click hides the dropdown, and clicking
     * disease while area is open switches to the disease options.
     */
    void toggleFilter(int selectedTabId) {
        resetTabColors();
        filterPanel.setVisibility(View.GONE);
        if (dropdownPanel.isShown()) {
            if (this.selectedTabId == selectedTabId) {
                dropdownPanel.setVisibility(View.GONE);
            } else {
                openFilterTab(selectedTabId);
            }
        } else {
            dropdownPanel.setVisibility(View.VISIBLE);
            openFilterTab(selectedTabId);
        }
    }

    private void hideDropdown() {
        dropdownPanel.setVisibility(View.GONE);
    }

    /**
     * Maps a tab to its dictionary URL and type code; the order tab passes an empty URL.
     */
    private void openFilterTab(int selectedTabId) {
        switch (selectedTabId) {
            case R.id.tab_department_area:
                selectTab("zidian/diqu.do", areaTab, areaText, areaArrow, 500);
                break;
            case R.id.tab_department_disease:
                selectTab("zidian/bingzhong.do", diseaseTab, diseaseText, diseaseArrow, 700);
                break;
            case R.id.tab_department_department:
                selectTab("zidian/keshileibie.do", departmentTab, departmentText, departmentArrow, 600);
                break;
            case R.id.tab_department_order:
                selectTab("", orderTab, orderText, orderArrow, 2400);
                break;
        }
    }

    /**
     * Remembers the tab for toggleFilter, marks it selected (white text, down arrow) and loads its
     * options.
     */
    private void selectTab(String url, LinearLayout tab, TextView textView, ImageView arrow, int type) {
        this.selectedTabId = tab.getId();
        tab.setBackgroundResource(R.drawable.bangdan_tab_normal_button_pressed);
        textView.setTextColor(Color.parseColor("#ffffff"));
        arrow.setBackgroundResource(R.drawable.down_arrow_down);
        loadDict(url, type);
    }

    /**
     * Picks the cached list for the type. Any exception is printed and swallowed, so a failure
     * leaves the panel as it was.
     */
    private void loadDict(String url, int type) {
        try {
            if (type == 600) {
                showOptions(url, type, "不限科室", FilterDataCache.departmentList);
            }

            if (type == 700) {
                showOptions(url, type, "不限病种", FilterDataCache.diseaseList);
            }

            if (type == 500) {
                showOptions(url, type, "不限地区", FilterDataCache.areaList);
            }
            if (type == 2400) {
                showOptions(url, type, "排序", FilterDataCache.intelligentSorts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no cache, a SortListLoader fetches the options from url into selector and filterPanel.
     * Otherwise the cached items are copied into one list. Order uses showItems only when it is
     * not already shown. The other types share the titled layout, built once and then updated.
     * Example: area then disease means build then update, while order then area means a rebuild.
     */
    @SuppressWarnings("unchecked")
    private void showOptions(String url, int type, String title, SelectParent selectParent) {
        List<SortSelectBean> list = new ArrayList<>();
        if (selectParent == null) {
            SortListLoader loader = new SortListLoader(url, type);
            loader.load(context, selector, filterPanel);
            LogUtils.logInfo(" parent 为空!!!!!!!!!!!!!!!!!!!!!!!");
        } else {
            LogUtils.logInfo(" parent 不为空!!!!!!!!!!!!!!!!!!!!!!!");
            if (type == 500) {
                for (AreaListBean.Area city : FilterDataCache.areaList.data) {
                    list.add(city);
                }
            } else if (type == 700) {
                for (DiseaseListBean.Disease disease : FilterDataCache.diseaseList.data) {
                    list.add(disease);
                }
            } else if (type == 600) {
                for (DepartmentListBean.Department deparment : FilterDataCache.departmentList.data) {
                    list.add(deparment);
                }
            } else if (type == 2400) {
                for (IntelligentSortListBean.IntelligentSortBean intelligentSort : FilterDataCache.intelligentSorts.data) {
                    list.add(intelligentSort);
                }
            }
            // 2400 为排序列表，其余类型共用带标题的列表（记为 500）
            if (type == 2400) {
                if (lastItemType != 2400) {
                    selector.showItems(list, context, type);
                    lastItemType = 2400;
                }
            } else if (lastItemType == 500) {
                selector.updateItems(list, title, type, context);
            } else {
                selector.showItemsWithTitle(list, title, context, type);
                lastItemType = 500;
            }
        }
    }

    /**
     * Hides the view only if it is currently shown.
     */
    private void hideView(View v) {
        if (v.isShown()) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Labels longer than three characters become their first two characters plus "...". Example: a
     * four-character name shows as two characters and an ellipsis, while a name of three or fewer
     * stays whole.
     */
    private String shortenName(String areaName) {
        if (areaName.length() > 3) {
            return areaName.substring(0, 2) + "...";
        } else {
            return areaName;
        }
    }
}
