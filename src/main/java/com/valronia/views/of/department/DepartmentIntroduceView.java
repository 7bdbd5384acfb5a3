/*
 * Shows one hospital department's introduction: a header with hospital and department details,
 * action buttons, and a ViewPager whose three pull-to-refresh lists hold evaluations fetched from
 * the same endpoint with pjType "0", "1" or "2". findViews builds the views, pages and adapters,
 * and initData attaches listeners, so both must run before anything that touches a list. onResume
 * reads the department and filters from extras. onSaveState fills the header, and onDelayedRefresh
 * then loads the department info, its detail and the first evaluation page; the second and third
 * lists load only when first shown. Before each request a refresh or load-more flag pair is set,
 * and the callback objects, which receive this view, call the matching apply or show-header method
 * to replace, append or show an empty state. EventBus events, received only between onStart and
 * onStop, trigger reloads.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import de.greenrobot.event.EventBus;

import com.valronia.R;
import com.valronia.bean.UnhealthyListBean.UnhealthyBean;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.department.bean.DepartmentEvaluationListBean;
import com.valronia.department.bean.DepartmentSortListBean;
import com.valronia.department.bean.DepartmentSortListBean.DepartmentSortBean;
import com.valronia.evaluation.DepartmentEvaluationAdapter;
import com.valronia.event.EmptyTypeEleven;
import com.valronia.event.EmptyTypeSeven;
import com.valronia.event.EmptyTypeSix;
import com.valronia.event.EmptyTypeTen;
import com.valronia.event.TextHolderThree;
import com.valronia.layout.view.ItemLongClickListener;
import com.valronia.layout.view.StickyNavLayout;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentIntroduceView extends BasePage implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, XListViewListener, ItemLongClickListener {
    /**
     * Page numbers sent as pageNumber on load more, one per list. Refresh resets them to 1; they
     * are package-private, so the callback classes in this package can reach them.
     */
    int evaluationPage;
    int listPage;
    int rankPage;
    /**
     * Index of the last selected pager page, stored at the end of onPageSelected; onPageScrolled
     * uses it to tell which way the indicator is moving.
     */
    private int currentPage;
    /**
     * The department shown here. It comes from extras, or onSaveState builds it holding only
     * departmentId; every request reads departmentId from it, so it must be set before any load.
     */
    DepartmentSortBean departmentSortBean;
    /**
     * The evaluation last tapped in any of the three lists; a TextHolderThree event writes its
     * reply count.
     */
    private DepartmentEvaluationBean selectedEvaluation;
    private RelativeLayout pageEvaluation;
    private RelativeLayout pageList;
    private RelativeLayout pageRank;
    private String diseaseId;
    private String departmentId;
    private String departmentName;
    private String searchKey;
    private String pjId;
    private TextView tvTabEvaluation;
    private TextView tvTabList;
    private TextView tvTabRank;
    TextView tvTopHospital;
    TextView tvTopDepartment;
    TextView tvTopTitle;
    ImageView ivTopIcon;
    private RelativeLayout layoutHospital;
    private LinearLayout layoutSendFlag;
    private LinearLayout layoutFollow;
    private LinearLayout layoutEvaluate;
    LinearLayout layoutSelectDoctor;
    TextView tvScoreCount;
    TextView tvUserCount;
    TextView tvFeelingCount;
    TextView tvHospitalName;
    TextView tvFollowCount;
    private RelativeLayout layoutFilterBar;
    private ImageView ivTabIndicator;
    /**
     * A quarter of the screen width in pixels, set by adjustTabWidth; used as the tab indicator
     * width, the step of its movement and the sort popup width.
     */
    private int pageWidth;
    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    private XListView evaluationListView;
    private XListView listView;
    private XListView rankListView;
    private DepartmentEvaluationAdapter evaluationAdapter;
    private DepartmentEvaluationAdapter listAdapter;
    private DepartmentEvaluationAdapter rankAdapter;
    private LinearLayout layoutEvaluationEmpty;
    private TextView tvEvaluationHint;
    private TextView tvEvaluationMore;
    /**
     * -1 after each refresh. onLoadMore compares it with evaluationPage and, when the two are
     * equal, shows the finished footer instead of sending another request.
     */
    int evaluationPageLoaded = -1;
    /**
     * Reused across requests, so each load overwrites the same keys while pageNumber keeps
     * whatever refresh or load more last put there.
     */
    private Map<String, String> evaluationParams;
    private LinearLayout layoutListEmpty;
    private TextView tvListTitle;
    private LinearLayout layoutSortByTime;
    private LinearLayout layoutSortByGood;
    private ImageView ivSortGoodCheck;
    private ImageView ivSortTimeCheck;
    private Button btnSortFilter;
    private PopupWindow sortPopup;
    private View sortPopupView;
    private TextView tvSortMore;
    private Map<String, String> listParams;
    int sortPosition = 0;
    /**
     * "1" sorts by time and "2" by likes, per the comments in loadList; all three list requests
     * send it, and showSortArrow reads it to pick the check mark.
     */
    private String sortType = "1";
    int listPageLoaded = -1;
    private LinearLayout layoutRankEmpty;
    private TextView tvRankTitle;
    private Map<String, String> rankParams;
    private TextView tvRankMore;
    int rankPageLoaded = -1;
    private DepartmentEvaluationListBean evaluationListBean;
    private List<DepartmentEvaluationBean> listEvaluations;
    private List<DepartmentEvaluationBean> rankEvaluations;
    /**
     * The second and third pages fetch their first page lazily the first time they are shown, by
     * tab tap or swipe; onSaveState sets both flags back to true.
     */
    private boolean firstListLoad = true;
    private boolean firstRankLoad = true;
    /**
     * Follow tap: when canFollow is false the department info is reloaded instead of following,
     * and when isFollowing is true nothing is sent.
     */
    boolean canFollow = true;
    boolean isFollowing;
    /**
     * pjType values that make the one list endpoint return the content for each of the three
     * pages, in pager order.
     */
    private final String TAB_ALL = "0";
    private final String TAB_LIST = "1";
    private final String TAB_RANK = "2";
    /**
     * For each list exactly one flag of its pair is true after a refresh or a load more; the apply
     * and show-header methods branch on them: refresh replaces the rows, load more appends.
     */
    private boolean evaluationRefresh = true;
    private boolean evaluationLoadMore;
    private boolean listRefresh = true;
    private boolean listLoadMore;
    private boolean rankRefresh = true;
    private boolean rankLoadMore;

    public DepartmentIntroduceView(Context context, Bundle extras, Activity activity) {
        super(context, extras, activity);
    }

    /**
     * Sends a follow request using the department and hospital names and ids from
     * departmentSortBean plus the session id; DepartmentFollowCallback handles the reply.
     */
    private void followDepartment() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("departmentName", departmentSortBean.departmentTypeName);
        params.put("hospitalName", departmentSortBean.hospitalName);
        params.put("sessionId", AppConfig.sessionId);
        params.put("departmentId", departmentSortBean.departmentId);
        new RequestSender<>().send(context, "keshi/addKeshiGuanzhu.do", params, null, new DepartmentFollowCallback(this, context, 0, true));
    }

    /**
     * Shows only the check for the current sortType; it does not hide the other one, which keeps
     * the visibility the layout gives it until selectSortOption hides both.
     */
    private void showSortArrow() {
        if ("2".equals(sortType)) {
            ivSortGoodCheck.setVisibility(View.VISIBLE);
        } else {
            ivSortTimeCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three pages in pager order (evaluation, list, rank); positions 0, 1 and 2 in the tab
     * handlers and onPageSelected rely on this order, and DepartmentIntroducePagerAdapter gets
     * this view to reach it.
     */
    List<View> pageViews;

    /**
     * Inflates the three pages, enables pull refresh and load more on each list, creates the
     * adapters and attaches the pager adapter. It runs last in findViews because it needs the
     * pager already found.
     */
    private void initPages() {
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(context);
        pageEvaluation = (RelativeLayout) inflater.inflate(R.layout.evaluation_list, null);
        pageList = (RelativeLayout) inflater.inflate(R.layout.pager_list, null);
        pageRank = (RelativeLayout) inflater.inflate(R.layout.department_introduce_rank, null);
        evaluationListView = (XListView) pageEvaluation.findViewById(R.id.evaluation_list);// 评价列表
        evaluationListView.setPullRefreshEnable(true);
        evaluationListView.setPullLoadEnable(true);
        // Hides the footer's load-more display until rows arrive; the update footer methods decide
        // later whether the footer shows.
        evaluationListView.getmFooterView().showLoadMore(View.GONE, null);
        tvEvaluationHint = (TextView) pageEvaluation.findViewById(R.id.indicator_label);// 最新动态
        layoutEvaluationEmpty = (LinearLayout) pageEvaluation.findViewById(R.id.layout_empty);// 数据提示，空图标和文字
        tvEvaluationMore = (TextView) pageEvaluation.findViewById(R.id.tv_more);// 更多
        listView = (XListView) pageList.findViewById(R.id.list_view);// 按作者列表
        tvListTitle = (TextView) pageList.findViewById(R.id.indicator_label);// 按作者：综合排序
        layoutListEmpty = (LinearLayout) pageList.findViewById(R.id.layout_empty);
        tvSortMore = (TextView) pageList.findViewById(R.id.tv_more2);// 更多
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.getmFooterView().showLoadMore(View.GONE, null);
        rankListView = (XListView) pageRank.findViewById(R.id.rank_list);// 按赞列表
        tvRankTitle = (TextView) pageRank.findViewById(R.id.indicator_label);// 按赞排序
        layoutRankEmpty = (LinearLayout) pageRank.findViewById(R.id.layout_empty);
        tvRankMore = (TextView) pageRank.findViewById(R.id.tv_more3);// 更多
        rankListView.setPullRefreshEnable(true);
        rankListView.setPullLoadEnable(true);
        rankListView.getmFooterView().showLoadMore(View.GONE, null);
        // Must follow the findViewById calls above, because initAdapters sets adapters and item
        // listeners on those list views.
        initAdapters();// 初始化适配器并设置给列表
        pageViews.add(pageEvaluation);
        pageViews.add(pageList);
        pageViews.add(pageRank);
        pagerAdapter = new DepartmentIntroducePagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // The root layout is cast to StickyNavLayout; the pager id and the three list ids are
        // registered so it knows which inner views scroll.
        List<Integer> scrollViewList = ((StickyNavLayout) getRootView()).getmInnerScrollViewIds();
        ((StickyNavLayout) getRootView()).setmInnerScrollViewId(R.id.pager);
        scrollViewList.add(R.id.evaluation_list);// 滚动区域的id
        scrollViewList.add(R.id.list_view);
        scrollViewList.add(R.id.rank_list);
    }

    /**
     * Each adapter is built on the very list object it displays, so later clear and addAll on
     * those lists followed by notifyDataSetChanged update the screen; replacing a list object
     * would detach it from its adapter. All three footers start hidden because the counts are 0.
     */
    private void initAdapters() {
        evaluationParams = new HashMap<String, String>();
        listParams = new HashMap<String, String>();
        rankParams = new HashMap<String, String>();
        evaluationListBean = new DepartmentEvaluationListBean();
        evaluationListBean.data = new ArrayList<DepartmentEvaluationBean>();
        listEvaluations = new ArrayList<DepartmentEvaluationBean>();
        rankEvaluations = new ArrayList<DepartmentEvaluationBean>();
        evaluationAdapter = new DepartmentEvaluationAdapter(context, evaluationListBean.data, false);
        listAdapter = new DepartmentEvaluationAdapter(context, listEvaluations, false);
        rankAdapter = new DepartmentEvaluationAdapter(context, rankEvaluations, false);
        evaluationListView.setAdapter(evaluationAdapter);
        listView.setAdapter(listAdapter);
        rankListView.setAdapter(rankAdapter);
        updateEvaluationFooter();
        updateListFooter();
        updateRankFooter();
        bindListItemClicks();
    }

    private void bindListItemClicks() {
        evaluationListView.setOnItemClickListener(this);
        listView.setOnItemClickListener(this);
        rankListView.setOnItemClickListener(this);
    }

    /**
     * Paints all three tabs the unselected colour; selectTab then repaints the chosen one.
     */
    private void resetTabColors() {
        tvTabEvaluation.setTextColor(Color.parseColor("#0091E4"));
        tvTabList.setTextColor(Color.parseColor("#0091E4"));
        tvTabRank.setTextColor(Color.parseColor("#0091E4"));
    }

    /**
     * Worked case: a 1080-pixel-wide screen gives pageWidth 1080 / 4 = 270, so the indicator is
     * 270 pixels wide and moves 270 pixels per page.
     */
    private void adjustTabWidth() {
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        ViewGroup.LayoutParams filterParams = layoutFilterBar.getLayoutParams();
        @SuppressWarnings("unused")
        int width = filterParams.width;
        pageWidth = metrics.widthPixels / 4;
        ViewGroup.LayoutParams indicatorParams = ivTabIndicator.getLayoutParams();// 标签下那根粗直线的布局参数
        indicatorParams.width = pageWidth;// 设置指示器宽度，占屏幕1/4
        ivTabIndicator.setLayoutParams(indicatorParams);// 给指示器应用新的布局参数
        LogUtils.logInfo("宽度: " + indicatorParams.width);
    }

    /**
     * Requests the department's view data with the session id; DepartmentConcernCallback handles
     * the reply. The follow tap also calls this when following is not allowed.
     */
    private void loadDepartmentInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", AppConfig.sessionId);
        params.put("departmentId", departmentSortBean.departmentId);
        new RequestSender<>().send(context, "keshi/viewKeshi.do", params, null, new DepartmentConcernCallback(this, context, 1400, false));
    }

    /**
     * Reloads page 1 of all three lists, each with a progress display.
     */
    private void refreshAllLists() {
        refreshEvaluations(true);
        refreshList(true);
        refreshRank(true);
    }

    /**
     * Hides both checks, shows the chosen one and dismisses the popup. Setting it to null makes
     * the next filter tap build a new popup. All three lists reload from page 1 because the caller
     * has already changed sortType.
     */
    private void selectSortOption(ImageView checkIcon) {
        ivSortGoodCheck.setVisibility(View.INVISIBLE);
        ivSortTimeCheck.setVisibility(View.INVISIBLE);
        checkIcon.setVisibility(View.VISIBLE);
        sortPopup.dismiss();
        sortPopup = null;
        refreshEvaluations(true);// 排序更改
        refreshList(true);
        refreshRank(true);
    }

    /**
     * Unselected colour on all tabs, then the highlight colour on the given tab.
     */
    private void selectTab(TextView tab) {
        resetTabColors();
        tab.setTextColor(Color.parseColor("#F05A7D"));
    }

    /**
     * Called with a successful response for the first list. On refresh it replaces the rows and
     * scrolls to the top; on load more it appends. Both hide the empty layout, then update the
     * footer and stop the header and footer spinners.
     */
    void applyEvaluationList(DepartmentEvaluationListBean evaluationListBean) {
        if (evaluationRefresh) {
            this.evaluationListBean.data.clear();
            this.evaluationListBean.data.addAll(evaluationListBean.data);
            evaluationAdapter.notifyDataSetChanged();
            evaluationListView.setSelection(0);
            layoutEvaluationEmpty.setVisibility(View.GONE);
        }
        if (evaluationLoadMore) {
            this.evaluationListBean.data.addAll(evaluationListBean.data);
            evaluationAdapter.notifyDataSetChanged();
            layoutEvaluationEmpty.setVisibility(View.GONE);
        }
        updateEvaluationFooter();
        finishRefresh(evaluationListView);
    }

    /**
     * Takes the id as a parameter rather than reading the field; DepartmentSortCallback2 handles
     * the detail reply.
     */
    private void loadDepartmentEvaluationDetail(String departmentId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", AppConfig.sessionId);
        params.put("departmentId", departmentId);
        new RequestSender<>().send(context, "keshi/viewKeshiDetail.do", params, null, new DepartmentSortCallback2(this, context, 400, false));
    }

    /**
     * Same replace-or-append merge as applyEvaluationList, for the second page's list and flags.
     */
    void applyListBean(DepartmentEvaluationListBean listBean) {
        if (listRefresh) {
            listEvaluations.clear();
            listEvaluations.addAll(listBean.data);
            listAdapter.notifyDataSetChanged();
            listView.setSelection(0);
            layoutListEmpty.setVisibility(View.GONE);
        }
        if (listLoadMore) {
            listEvaluations.addAll(listBean.data);
            listAdapter.notifyDataSetChanged();
            layoutListEmpty.setVisibility(View.GONE);
        }
        updateListFooter();
        finishRefresh(listView);
    }

    /**
     * Fills every parameter except pageNumber, which the caller sets first. HashMap accepts null
     * values, and diseaseId and searchKey come from extras and may be null. The offline handler
     * and callback both receive this view.
     */
    private void loadEvaluations(boolean showProgress) {
        evaluationParams.put("departmentId", departmentSortBean.departmentId);
        evaluationParams.put("pjType", TAB_ALL);
        evaluationParams.put("sessionId", AppConfig.sessionId);
        evaluationParams.put("diseaseId", diseaseId);
        evaluationParams.put("sortType", sortType);
        evaluationParams.put("searchKey", searchKey);
        RequestSender<DepartmentEvaluationListBean> sender = new RequestSender<DepartmentEvaluationListBean>();
        sender.setOfflineHandler(new DepartmentIntroduceOfflineListener(this));
        sender.send(context, "keshi/listKeshipingjia.do", evaluationParams, null, new DepartmentIntroduceEvaluationCallback(this, context, 800, showProgress));
    }

    /**
     * Same replace-or-append merge as applyEvaluationList, for the third page's rank list and
     * flags.
     */
    void applyRankBean(DepartmentEvaluationListBean evaluationListBean) {
        if (rankRefresh) {
            rankEvaluations.clear();
            rankEvaluations.addAll(evaluationListBean.data);
            rankAdapter.notifyDataSetChanged();
            rankListView.setSelection(0);
            layoutRankEmpty.setVisibility(View.GONE);
        }
        if (rankLoadMore) {
            rankEvaluations.addAll(evaluationListBean.data);
            rankAdapter.notifyDataSetChanged();
            layoutRankEmpty.setVisibility(View.GONE);
        }
        updateRankFooter();
        finishRefresh(rankListView);
    }

    /**
     * Stops both the pull-refresh and load-more animations whichever one started, and stamps the
     * list's last refresh time.
     */
    private void finishRefresh(XListView listView) {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateTimeUtils.getCurrentTime());
    }

    /**
     * Marks the next response as a refresh, sets the page to 1 and the loaded marker to -1 so a
     * later load more is allowed again, then sends the request.
     */
    private void refreshRank(boolean showProgress) {
        rankRefresh = true;
        rankLoadMore = false;
        rankPageLoaded = -1;
        rankPage = 1;
        rankParams.put("pageNumber", "1");
        loadRank(showProgress);
    }

    /**
     * Same reset as refreshRank, for the second list.
     */
    private void refreshList(boolean showProgress) {
        listRefresh = true;
        listLoadMore = false;
        listPageLoaded = -1;
        listPage = 1;
        listParams.put("pageNumber", "1");
        loadList(showProgress);
    }

    /**
     * Same reset as refreshRank, for the first list.
     */
    private void refreshEvaluations(boolean showProgress) {
        evaluationRefresh = true;
        evaluationLoadMore = false;
        evaluationPageLoaded = -1;
        evaluationPage = 1;
        evaluationParams.put("pageNumber", "1");
        loadEvaluations(showProgress);
    }

    /**
     * Handles an empty or failed response for the first list. On refresh it clears the rows and
     * shows the empty layout with the message and an icon ImageUtils picks from that message; on
     * load more it only shows the message as a toast and keeps the rows already loaded.
     */
    void showEvaluationsHeader(String message) {
        if (evaluationRefresh) {
            evaluationListBean.data.clear();
            evaluationAdapter.notifyDataSetChanged();
            layoutEvaluationEmpty.setVisibility(View.VISIBLE);
            tvEvaluationHint.setText(message);
            ImageView ivIndicator = (ImageView) pageEvaluation.findViewById(R.id.indicator);
            ImageUtils.setStatusIcon(ivIndicator, message);
        }
        if (evaluationLoadMore) {
            DialogUtils.showToast(context, message);
            layoutEvaluationEmpty.setVisibility(View.GONE);
        }
        updateEvaluationFooter();
        finishRefresh(evaluationListView);
    }

    /**
     * Same parameter set as loadEvaluations but with pjType TAB_LIST and its own offline handler
     * and callback.
     */
    private void loadList(boolean showProgress) {
        listParams.put("departmentId", departmentSortBean.departmentId);
        listParams.put("pjType", TAB_LIST);
        listParams.put("sessionId", AppConfig.sessionId);
        listParams.put("diseaseId", diseaseId);
        listParams.put("sortType", sortType);//1时间排序，2赞排序
        listParams.put("searchKey", searchKey);
        RequestSender<DepartmentEvaluationListBean> sender = new RequestSender<DepartmentEvaluationListBean>();
        sender.setOfflineHandler(new DepartmentIntroduceNetListener(this));
        sender.send(context, "keshi/listKeshipingjia.do", listParams, null, new DepartmentIntroduceCommentCallback(this, context, 800, showProgress));
    }

    /**
     * Empty-or-failure handling as in showEvaluationsHeader, for the second list.
     */
    void showListHeader(String message) {
        if (listRefresh) {
            listEvaluations.clear();
            listAdapter.notifyDataSetChanged();
            layoutListEmpty.setVisibility(View.VISIBLE);
            tvListTitle.setText(message);
            ImageView ivIndicator = (ImageView) pageList.findViewById(R.id.indicator);
            ImageUtils.setStatusIcon(ivIndicator, message);
        }
        if (listLoadMore) {
            DialogUtils.showToast(context, message);
            layoutListEmpty.setVisibility(View.GONE);
        }
        updateListFooter();
        finishRefresh(listView);
    }

    /**
     * Same parameter set as loadEvaluations but with pjType TAB_RANK and its own offline handler
     * and callback.
     */
    private void loadRank(boolean showProgress) {
        rankParams.put("departmentId", departmentSortBean.departmentId);
        rankParams.put("pjType", TAB_RANK);
        rankParams.put("sessionId", AppConfig.sessionId);
        rankParams.put("diseaseId", diseaseId);
        rankParams.put("sortType", sortType);//1时间排序，2赞排序
        rankParams.put("searchKey", searchKey);
        RequestSender<DepartmentEvaluationListBean> sender = new RequestSender<DepartmentEvaluationListBean>();
        sender.setOfflineHandler(new DepartmentIntroduceDisconnectListener(this));
        sender.send(context, "keshi/listKeshipingjia.do", rankParams, null, new DepartmentEvaluationListCallback(this, context, 800, showProgress));
    }

    /**
     * Empty-or-failure handling as in showEvaluationsHeader, for the rank list.
     */
    final void showRankHeader(String message) {
        if (rankRefresh) {
            rankEvaluations.clear();
            rankAdapter.notifyDataSetChanged();
            layoutRankEmpty.setVisibility(View.VISIBLE);
            tvRankTitle.setText(message);
            ImageView ivIndicator = (ImageView) pageRank.findViewById(R.id.indicator);
            ImageUtils.setStatusIcon(ivIndicator, message);
        }
        if (rankLoadMore) {
            DialogUtils.showToast(context, message);
            layoutRankEmpty.setVisibility(View.GONE);
        }
        updateRankFooter();
        finishRefresh(rankListView);
    }

    /**
     * Shows the footer only when the adapter has rows, so an empty list shows no load-more footer.
     */
    public void updateEvaluationFooter() {
        if (evaluationAdapter.getCount() == 0) {
            evaluationListView.hideFooter();
        } else {
            evaluationListView.showFooter();
        }
    }

    public void updateListFooter() {
        if (listAdapter.getCount() == 0) {
            listView.hideFooter();
        } else {
            listView.showFooter();
        }
    }

    public void updateRankFooter() {
        if (rankAdapter.getCount() == 0) {
            rankListView.hideFooter();
        } else {
            rankListView.showFooter();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(XListView xListView) {
        // Chooses the list by its view id; a pull gesture refreshes without a progress display.
        // After the switch, the header detail and department info reload on every pull, whichever
        // list it came from.
        switch (xListView.getId()) {
            case R.id.evaluation_list:// 最新动态
                refreshEvaluations(false);
                break;
            case R.id.list_view:// 按作者、综合排序
                refreshList(false);
                break;
            case R.id.rank_list:// 按赞排序
                refreshRank(false);
                break;
            default:
                break;
        }
        loadDepartmentEvaluationDetail(departmentSortBean.departmentId);
        loadDepartmentInfo();
    }

    @Override
    public boolean onBeanLongClick(AdapterView<?> parent, View view, int position, long id, UnhealthyBean bean) {
        // Returns true, so a long click is consumed and nothing more happens.
        return true;
    }

    @Override
    protected void initData() {
        // Tabs, action buttons, "more" links, sort options and the filter button all route to
        // onClick in this class; the three lists report pulls to onRefresh and onLoadMore.
        tvTabEvaluation.setOnClickListener(this);
        tvTabList.setOnClickListener(this);
        tvTabRank.setOnClickListener(this);

        // 送锦旗
        layoutSendFlag.setOnClickListener(this);

        // 关注
        layoutFollow.setOnClickListener(this);

        // 去评价
        layoutEvaluate.setOnClickListener(this);

        // 选择医生
        layoutSelectDoctor.setOnClickListener(this);

        tvEvaluationMore.setOnClickListener(this);
        tvSortMore.setOnClickListener(this);
        tvRankMore.setOnClickListener(this);
        pager.setOnPageChangeListener(this);
        evaluationListView.setXListViewListener(this);
        listView.setXListViewListener(this);
        rankListView.setXListViewListener(this);
        layoutHospital.setOnClickListener(this);// 顶部医院的点击
        // The sort options live in the popup view inflated once in findViews, so these listeners
        // stay on every popup built later from that view.
        layoutSortByTime.setOnClickListener(this);
        layoutSortByGood.setOnClickListener(this);
        btnSortFilter.setOnClickListener(this);
    }

    @Override
    public void onLoadMore(XListView xListView) {
        // Worked case: after a refresh evaluationPageLoaded is -1 and evaluationPage is 1; since
        // -1 differs from 1, page 1 is requested with the load-more flags, so the reply is
        // appended. Once the loaded marker equals the page number, a pull only stops the spinners
        // and shows the finished footer.
        switch (xListView.getId()) {
            case R.id.evaluation_list:
                if (evaluationPageLoaded != evaluationPage) {
                    evaluationParams.put("pageNumber", String.valueOf(evaluationPage));
                    evaluationRefresh = false;
                    evaluationLoadMore = true;
                    loadEvaluations(false);
                } else {
                    finishRefresh(xListView);
                    xListView.getmFooterView().setFinishView();
                }
                break;
            case R.id.list_view:
                if (listPageLoaded != listPage) {
                    listParams.put("pageNumber", String.valueOf(listPage));
                    listRefresh = false;
                    listLoadMore = true;
                    loadList(false);
                } else {
                    finishRefresh(xListView);
                    xListView.getmFooterView().setFinishView();
                }
                break;
            case R.id.rank_list:
                if (rankPageLoaded != rankPage) {
                    rankParams.put("pageNumber", String.valueOf(rankPage));
                    rankRefresh = false;
                    rankLoadMore = true;
                    loadRank(false);
                } else {
                    finishRefresh(xListView);
                    xListView.getmFooterView().setFinishView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getPageType() {
        return 10015;
    }

    @Override
    public String getTitle2() {
        return "";
    }

    @Override
    protected void findViews() {
        // Finds the header views, sizes the pager and inflates the sort popup content. The order
        // matters: showSortArrow needs the popup's check views, adjustTabWidth needs the
        // indicator, and initPages needs the pager.
        tvTabEvaluation = (TextView) findView(R.id.tv_tab_evaluation);// 最新动态
        tvTabList = (TextView) findView(R.id.tv_tab_list);// 按作者
        tvTabRank = (TextView) findView(R.id.tv_tab_rank);// 按赞
        btnSortFilter = (Button) findView(R.id.btn_sort_filter);// 筛选
        tvTopHospital = (TextView) findView(R.id.tv_top_hospital);// 顶部医院icon后面的名字
        tvTopTitle = (TextView) findView(R.id.tv_top_title);// 顶部医院和科室下方的文字
        ivTopIcon = (ImageView) findView(R.id.iv_top_icon);// 顶部医院icon
        tvTopDepartment = (TextView) findView(R.id.tv_top_department);// 顶部科室icon后面的名字
        tvScoreCount = (TextView) findView(R.id.tv_score_count);//评分
        tvUserCount = (TextView) findView(R.id.tv_user_count);//用户数
        tvFeelingCount = (TextView) findView(R.id.tv_feeling_count);//满意度评分
        tvHospitalName = (TextView) findView(R.id.tv_hospital_name);// 底部医院名
        layoutHospital = (RelativeLayout) findView(R.id.layout_hospital);// 顶部医院的按钮
        tvFollowCount = (TextView) findView(R.id.tv_follow_count);// 底部关注数
        layoutSendFlag = (LinearLayout) findView(R.id.layout_send_flag);// 送锦旗
        layoutFollow = (LinearLayout) findView(R.id.layout_follow);// 关注
        layoutEvaluate = (LinearLayout) findView(R.id.layout_evaluate);// 写评价
        layoutSelectDoctor = (LinearLayout) findView(R.id.layout_select_doctor);// 选择医生
        layoutFilterBar = (RelativeLayout) findView(R.id.layout_filterbar);// 列表选项栏（即最新动态那一排）
        ivTabIndicator = (ImageView) findView(R.id.iv_tabindicator);// 滑动的那个指示器
        pager = (ViewPager) findView(R.id.pager);// 整体滑动分页面
        ViewGroup.LayoutParams pagerParams = pager.getLayoutParams();
        // The pager height is the screen height minus a dp offset derived from
        // AppConfig.topBarHeight plus 100.
        pagerParams.height = DensityUtils.getScreenHeight(activity) - DensityUtils.dpToPx(context, AppConfig.topBarHeight + 100);
        pager.setLayoutParams(pagerParams);
        // Inflated once; each PopupWindow created in onClick wraps this same view.
        sortPopupView = View.inflate(context, R.layout.pop, null);// 排序时间和点赞两个选项
        layoutSortByTime = (LinearLayout) sortPopupView.findViewById(R.id.layout_sort_by_time);// 排序时间
        ivSortTimeCheck = (ImageView) sortPopupView.findViewById(R.id.iv_sort_time_check);// 排序选项里的勾
        layoutSortByGood = (LinearLayout) sortPopupView.findViewById(R.id.layout_sort_by_good);
        ivSortGoodCheck = (ImageView) sortPopupView.findViewById(R.id.iv_sort_good_check);
        showSortArrow();// 显示当前排序方式的勾
        adjustTabWidth();// 调整滑动的那个指示器的宽度
        initPages();// 初始化各个页面（最新动态等）
    }

    @Override
    protected int getLayoutId() {
        return R.layout.department_introduce;
    }

    @Override
    public void onResume() {
        // Recomputes the tab width, then reads extras. The department bean is replaced only when
        // extras carry one, so an earlier bean stays otherwise. The other values are overwritten
        // each time, and pjId is passed to all three adapters as their keyword.
        adjustTabWidth();
        if (extras != null) {
            if (extras.getSerializable("departmentSortBean") != null) {
                departmentSortBean = (DepartmentSortBean) extras.getSerializable("departmentSortBean");
            }
            diseaseId = (String) extras.get("diseaseId");
            departmentId = (String) extras.get("departmentId");
            departmentName = (String) extras.get("departmentName");// 科室名
            searchKey = (String) extras.get("searchKey");
            pjId = extras.getString("pjId");// 评价Id
            evaluationAdapter.setKeyword(pjId);
            listAdapter.setKeyword(pjId);
            rankAdapter.setKeyword(pjId);
        }
    }

    @Override
    public void onStart() {
        // Registration lasts until onStop, and the onEventMainThread handlers below are called
        // only in that window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Closes any report dialog still open on the three lists and stops ShareSDK.
        evaluationListView.dismissReportDialog();
        listView.dismissReportDialog();
        rankListView.dismissReportDialog();
        ShareSDK.stopSDK();
    }

    @Override
    public void onBackPressed() {
        // Restores the top-bar subtitle to the department type name; departmentSortBean must be
        // non-null here.
        TopBarController.getInstance().setSubtitle(departmentSortBean.departmentTypeName);
        evaluationListView.requestFocus();
        listView.requestFocus();
        rankListView.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Handles every click registered in initData, keyed by view id.
        switch (v.getId()) {
            case R.id.layout_hospital:// 跳转医院按钮的点击事件
                ViewNavigator.getInstance().navigateTo(HospitalIntroduceView.class, extras, true, false);
                break;
            case R.id.layout_send_flag:// 送锦旗
                ViewNavigator.getInstance().navigateTo(SendFlagView.class, extras, true, false);
                MobclickAgent.onEvent(context, "dep_info_songjinqi");
                LogUtils.logInfo("点击了科室介绍-送锦旗");
                break;
            // Opening the follow request depends on AppConfig.isLoggedIn. When that flag is
            // false, the user goes to login, and the current page name is stored in extras so the
            // login view can return here.
            case R.id.layout_follow:// 关注
                AppConfig.hasUpdate = false;
                AppConfig.isPushEnabled = true;
                // With no login, the user is sent to LoginView; with a login, following depends on
                // canFollow and isFollowing.
                if (AppConfig.isLoggedIn) {
                    if (canFollow) {
                        if (!isFollowing) {// 未关注时请求关注
                            followDepartment();
                            MobclickAgent.onEvent(context, "dep_info_guanzhu");
                            LogUtils.logInfo("点击了科室介绍-加关注");
                        }
                    } else {
                        loadDepartmentInfo();
                    }
                } else {// 请求登录
                    // extras can be null here, so a Bundle is created to carry the
                    // "beforeLoginView" marker to the login view.
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putString("beforeLoginView", "departmentIntroduceView");// 记录之前的页面
                    ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
                }
                break;
            case R.id.layout_evaluate:// 去评价的点击
                if (AppConfig.isLoggedIn) {
                    ViewNavigator.getInstance().navigateTo(DepartmentEvaluationView.class, extras, true, false);
                } else {
                    // Opens login without extras, unlike the follow path, so no return marker is
                    // stored.
                    ViewNavigator.getInstance().navigateTo(LoginView.class, null, true, false);
                }
                MobclickAgent.onEvent(context, "dep_info_pingjia");
                LogUtils.logInfo("点击了科室介绍-去评价");
                break;
            case R.id.layout_select_doctor:// 选择医生的点击
                ViewNavigator.getInstance().navigateTo(SelectDoctorView.class, extras, true, false);
                MobclickAgent.onEvent(context, "dep_info_jinqiqiang");
                LogUtils.logInfo("点击了科室介绍-锦旗墙");
                break;
            case R.id.tv_tab_evaluation:// 最新动态标签的点击
                pager.setCurrentItem(0);
                selectTab(tvTabEvaluation);
                break;
            case R.id.tv_tab_list:// 综合排序标签的点击
                // The second and third tabs trigger their first load only once; later taps just
                // switch the page.
                pager.setCurrentItem(1);
                selectTab(tvTabList);
                if (firstListLoad) {
                    refreshList(true);
                    firstListLoad = false;
                }
                break;
            case R.id.tv_tab_rank:// 按赞排序
                pager.setCurrentItem(2);
                selectTab(tvTabRank);
                if (firstRankLoad) {
                    refreshRank(true);
                    firstRankLoad = false;
                }
                break;
            case R.id.btn_sort_filter:// 排序按钮
                // A second tap while the popup is showing dismisses it. Otherwise a new popup,
                // pageWidth wide, opens 2 dp below the button. Setting a background drawable lets
                // outside touches dismiss it.
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    sortPopup = null;
                } else {
                    sortPopup = new PopupWindow(sortPopupView, pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    sortPopup.setTouchable(true);
                    sortPopup.setFocusable(true);
                    sortPopup.setOutsideTouchable(true);
                    sortPopup.setBackgroundDrawable(new BitmapDrawable());
                    sortPopup.showAsDropDown(v, 0, DensityUtils.dpToPx(context, 2.0F));
                }
                break;
            case R.id.layout_sort_by_time:
                // sortType is set before selectSortOption, so the refresh requests it triggers
                // carry the new value.
                sortType = "1";
                MobclickAgent.onEvent(context, "dep_info_sorttime");
                selectSortOption(ivSortTimeCheck);
                break;
            case R.id.layout_sort_by_good:
                sortType = "2";
                MobclickAgent.onEvent(context, "dep_info_sortgood");
                selectSortOption(ivSortGoodCheck);
                break;
            // The "more" links reload their list from page 1 with a progress display.
            case R.id.tv_more:// 最新动态页面中的更多
                refreshEvaluations(true);
                break;
            case R.id.tv_more2:
                refreshList(true);
                break;
            case R.id.tv_more3:
                refreshRank(true);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads all three lists, the department info and the department detail.
     */
    public void onEventMainThread(EmptyTypeSix event) {
        refreshAllLists();
        loadDepartmentInfo();
        loadDepartmentEvaluationDetail(departmentSortBean.departmentId);
    }

    public void onEventMainThread(EmptyTypeSeven event) {
        loadDepartmentInfo();
    }

    /**
     * Writes the event text into the last tapped item's reply count and redraws all three lists;
     * selectedEvaluation is assigned only in onItemClick.
     */
    public void onEventMainThread(TextHolderThree event) {
        selectedEvaluation.replyCount = event.text;
        evaluationAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        rankAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(EmptyTypeTen event) {
        loadDepartmentInfo();
    }

    /**
     * Reloads all three lists from page 1, without the header requests.
     */
    public void onEventMainThread(EmptyTypeEleven event) {
        refreshAllLists();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped bean and pjId go into extras, so extras must be non-null here, and the reply
        // page opens with them. The bean is also kept for a later TextHolderThree event.
        selectedEvaluation = (DepartmentEvaluationBean) parent.getItemAtPosition(position);
        extras.putSerializable("evaBean", selectedEvaluation);
        extras.putString("depEvaPjID", this.pjId);
        ViewNavigator.getInstance().navigateTo(ReplyOfDepartmentEvapution.class, extras, true, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Worked case with pageWidth 270: from page 0 at offset 0.5 the margin is 0 + 135 = 135; from
     * page 1 moving back (position 0, offset 0.25) it is 270 + (0.25 - 1) * 270 = 67; from page 2
     * moving back at offset 0.5 it is 540 - 135 = 405. Any other pair leaves the margin as it was.
     * The cast needs the indicator's parent to be a RelativeLayout.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 对指示器位移的控制
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivTabIndicator.getLayoutParams();// 指示器的布局参数
        if (currentPage == 0 && position == 0) {
            params.leftMargin = (int) (currentPage * pageWidth + pageWidth * positionOffset);
        } else if (currentPage == 1 && position == 0) {
            params.leftMargin = (int) (currentPage * pageWidth + (positionOffset - 1) * pageWidth);
        } else if (currentPage == 1 && position == 1) {
            params.leftMargin = (int) (currentPage * pageWidth + pageWidth * positionOffset);
        } else if (currentPage == 2 && position == 1) {
            params.leftMargin = (int) (currentPage * pageWidth + (positionOffset - 1) * pageWidth);
        }
        ivTabIndicator.setLayoutParams(params);// 分页的指示器位置
    }

    @Override
    public void onPageSelected(int position) {
        // Switches on the pager's current item, then stores position last, so onPageScrolled
        // measures the next swipe from the new page.
        switch (pager.getCurrentItem()) {
            case 0:// 最新动态
                selectTab(tvTabEvaluation);
                break;
            case 1:// 按作者
                selectTab(tvTabList);
                if (firstListLoad) {
                    refreshList(true);
                    firstListLoad = false;
                }
                break;
            case 2:// 按赞排序
                selectTab(tvTabRank);
                if (firstRankLoad) {
                    refreshRank(true);
                    firstRankLoad = false;
                }
                break;
            default:
                break;
        }
        currentPage = position;
    }

    @Override
    public void onSaveState() {
        // Fills the header from departmentSortBean when present. A departmentName overrides the
        // subtitle. A departmentId replaces the bean with a new one holding only that id and
        // disables the doctor selection. Both keys are removed from extras, so the next onResume
        // reads null for them. Lazy-load flags are reset and refreshAfter(500) is called.
        if (departmentSortBean != null) {
            tvTopHospital.setText(departmentSortBean.hospitalName);//医院名字
            tvTopDepartment.setText(departmentSortBean.departmentTypeName);//科室名
            tvUserCount.setText(departmentSortBean.totalUserAmount + "条");//总的用户量
            tvScoreCount.setText(departmentSortBean.totalFeeling + "分");//总的分数
            TopBarController.getInstance().setSubtitle(departmentSortBean.departmentTypeName);//顶部标题设置为科室名
            ivTopIcon.setImageResource(R.drawable.test5);
        }
        if (departmentName != null) {
            TopBarController.getInstance().setSubtitle(departmentName);
            extras.remove("departmentName");
        }
        if (departmentId != null) {
            departmentSortBean = new DepartmentSortListBean().new DepartmentSortBean();
            layoutSelectDoctor.setEnabled(false);
            departmentSortBean.departmentId = departmentId;
            extras.remove("departmentId");
        }
        firstListLoad = true;
        firstRankLoad = true;
        refreshAfter(500);
    }

    @Override
    public void onDelayedRefresh() {
        loadDepartmentInfo();
        loadDepartmentEvaluationDetail(departmentSortBean.departmentId);
        refreshEvaluations(true);
    }
}
