/*
 * Shows one doctor's profile header with follow, rate, flower and department actions, and lists
 * the doctor's evaluations in three ViewPager pages that differ only in the pjType sent. findViews
 * builds the views, the sort popup, the pages and the adapters. onSaveState reads the extras and
 * calls onBackPressed, and onDelayedRefresh loads the header, the follow state and the first list.
 * The second and third lists load on the first visit to their tab. All three lists share one
 * paging scheme: refresh resets to page 1, onLoadMore requests the next page in append mode, and
 * package-visible show and error methods apply each result.
 */
package com.valronia.views.of.doctor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.valronia.R;
import com.valronia.bean.UnhealthyListBean;
import com.valronia.config.AppConfig;
import com.valronia.doctor.bean.DoctorEvaluationBean;
import com.valronia.doctor.bean.DoctorEvaluationListBean;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.evaluation.DoctorEvaluationAdapter;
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
import com.valronia.utils.NumberFormatUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.department.DepartmentIntroduceView;
import com.valronia.views.of.department.ReplyOfDepartmentEvapution;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page is its own listener for clicks, page changes, item clicks and pull-to-refresh, so each
 * handler tells its sources apart by view id. For that, the three lists and the three retry texts
 * each carry their own id.
 */
@SuppressWarnings({"deprecation","unchecked"})
public class DoctorIntroduceView extends BasePage
	implements OnPageChangeListener, OnItemClickListener, XListViewListener, ItemLongClickListener{

	// Doctor passed in the extras under "doctorSortBean" and set by onSaveState. The list
	// requests, followDoctor and the department click read its fields, so it must be set before
	// any of them runs.
	DoctorSortListBean.DoctorSortBean doctorSortBean;

	private PagerAdapter pagerAdapter;
	// Filled in initPages in tab order; the pager adapter is built with this page.
	List<View> pageViews;//滑动的页面
	
	private RelativeLayout m_doctorInfoContainer;

	//页面切换按钮
	private Button tabFirstButton, tabSecondButton, tabThirdButton;
	// Bar under the tabs, indicatorWidth wide, moved sideways by onPageScrolled through its left
	// margin.
	private ImageView tabIndicator;
	private ViewPager pager;

	//头部
	private TextView hospitalText, departmentText;
	TextView positionText;
	private ImageView doctorImage;
	TextView smartValueText, reviewCountText, scoreText, attentionCountText;
	TextView attentionText;

	//列表页面
	private RelativeLayout firstPageView, secondPageView, thirdPageView;
	private XListView firstList, secondList, thirdList;
	private LinearLayout firstLoadingView, secondLoadingView, thirdLoadingView;
	private TextView firstEmptyText, secondEmptyText, thirdEmptyText;
	private TextView firstRetryText, secondRetryText, thirdRetryText;
	
	private DoctorEvaluationAdapter firstAdapter;
	private DoctorEvaluationAdapter secondAdapter;
	private DoctorEvaluationAdapter thirdAdapter;
	// The first list's rows sit in firstListData.data, while the other two lists are plain lists.
	// These are the instances passed to the adapters, so the show and error methods clear and
	// refill them in place and never reassign them.
	private DoctorEvaluationListBean firstListData;
	int thirdLoadedPage = -1;
	private List<DoctorEvaluationBean> secondListData;
	private List<DoctorEvaluationBean> thirdListData;
	// Last evaluation opened by onItemClick; the TextHolderThree event writes its new reply count
	// here.
	private DoctorEvaluationBean m_selectedEvaluation;
	// Read from the "pjId" extra, set as the tag on all three adapters, and forwarded to the reply
	// page as "depEvaPjID".
	private String pjId;
	
	//排序
	private Button sortButton;
	private LinearLayout sortTimeItem, sortGoodItem;
	private ImageView sortTimeCheck, sortGoodCheck;
	//排序按钮弹出框
	private PopupWindow sortPopup;
	// Inflated once in findViews and reused: every opening of the sort popup wraps this same view
	// in a new PopupWindow.
	private View sortPopupView; 
	private String  sortType = "1"; //请求数据传入的排序，1是时间，2是好评
	
	private LinearLayout flowerButton; //鲜花
	private LinearLayout departmentButton;
	private LinearLayout attentionButton; //关注
	private LinearLayout evaluateButton; //评价
	
	
	// diseaseId and searchKey come from the extras and are sent with every evaluation list
	// request; either may be null, which HashMap accepts.
	private String diseaseId;
	private String searchKey;
	
	// These request maps live across calls, so the pageNumber set by a refresh or by onLoadMore
	// stays until replaced. The other keys are rewritten on every request, so a new sort or
	// session takes effect.
	private Map<String, String> firstParams;
	private Map<String, String> secondParams;
	private Map<String, String> thirdParams;
	
	// Follow click guards, only read in this class. With followEnabled set, a click sends
	// followDoctor unless attentionRequested is true; with followEnabled false, a click re-queries
	// the follow state instead.
	boolean attentionRequested;
	boolean followEnabled = true;

	//请求页码
	int firstNextPage, secondNextPage, thirdNextPage;
	// Paging state per list: a refresh sets LoadedPage to -1 and NextPage to 1, and onLoadMore
	// stops requesting once the two are equal.
	int secondLoadedPage = -1;
	int firstLoadedPage = -1;
	// True until the tab's list is first refreshed. The tab click or onPageSelected clears it,
	// whichever runs first, so one visit loads once; onBackPressed sets it again.
	private boolean secondNeedsLoad = true;
	private boolean thirdNeedsLoad = true;
	// Also used as the width of the sort popup.
	private int indicatorWidth;
	// Page that was selected when the current swipe began; it is updated at the end of
	// onPageSelected and read by onPageScrolled.
	private int currentPage;
	// Mode of each list's pending request: refresh replaces the rows and scrolls to the top,
	// append adds to them. refreshXList and onLoadMore each set exactly one of the pair.
	private boolean firstRefresh = true;
	private boolean secondRefresh = true;
	private boolean thirdRefresh = true;
	private boolean firstAppend;
	private boolean secondAppend;
	private boolean thirdAppend;
	// pjType sent for each list; the three requests differ only in this value, their paging state
	// and their callback class.
	private final String pjTypeFirst = "0";
	private final String pjTypeSecond = "1";
	private final String pjTypeThird = "2";
	public DoctorIntroduceView(Context context, Bundle savedInstanceState, Activity activity) {
		super(context, savedInstanceState, activity);
	}

	/**
	 * 关注医生：传入医生的id和名称，科室的名称和id
	 */
	private void followDoctor() {
		// Sends the doctor, hospital and department names and ids, plus the user's session, to the
		// follow endpoint. The reply goes to FollowDoctorCallback, which is given this page.
		Map<String, String> headers=new HashMap<>();
		headers.put("doctorId", doctorSortBean.doctorId);
		headers.put("doctorName", doctorSortBean.doctorName);
		headers.put("hospitalName", doctorSortBean.hospitalName);
		headers.put("departmentName", doctorSortBean.departmentName);
		headers.put("departmentId", doctorSortBean.departmentId);
		headers.put("sessionId", AppConfig.sessionId);
		headers.put("userId", AppConfig.userId);
		RequestSender requestSender = new RequestSender<>();
		requestSender.send(context, "doctor/payAttentionToDoctor.do", headers, null,
				new FollowDoctorCallback(this, context, 0, true));
	}
	

	@Override
	protected void initData() {
		// Routes every clickable to onClick, the pager to the page-change methods, and the lists
		// to onRefresh and onLoadMore. It dereferences each view, so findViews must have assigned
		// them first.
		attentionButton.setOnClickListener(this);
		evaluateButton.setOnClickListener(this);
		flowerButton.setOnClickListener(this);
		
		tabSecondButton.setOnClickListener(this);
		tabThirdButton.setOnClickListener(this);
		tabFirstButton.setOnClickListener(this);
		
		firstRetryText.setOnClickListener(this);
		secondRetryText.setOnClickListener(this);
		thirdRetryText.setOnClickListener(this);
		pager.setOnPageChangeListener(this);
		firstList.setXListViewListener(this);
		secondList.setXListViewListener(this);
		thirdList.setXListViewListener(this);
		m_doctorInfoContainer.setOnClickListener(this);
		departmentButton.setOnClickListener(this);
		sortTimeItem.setOnClickListener(this);
		sortGoodItem.setOnClickListener(this);
		sortButton.setOnClickListener(this);
	}


	/**
	 * 把所有切换按钮恢复为蓝色
	 */
	private void resetTabColors() {
		// selectTab calls this first, so only the tab it then paints stays highlighted.
		tabSecondButton.setTextColor(Color.parseColor("#0091E4"));
		tabThirdButton.setTextColor(Color.parseColor("#0091E4"));
		tabFirstButton.setTextColor(Color.parseColor("#0091E4"));
	}


	/**
	 * 给下面的指示条设置宽度
	 */
	private void initIndicatorWidth() {
		Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// One quarter of the display width in pixels, with integer division, e.g. 1080 / 4 = 270.
		indicatorWidth = metrics.widthPixels / 4;
		ViewGroup.LayoutParams tabIndicatorParams = tabIndicator.getLayoutParams();
		tabIndicatorParams.width = indicatorWidth;
		tabIndicator.setLayoutParams(tabIndicatorParams);
	}


	/**
	 * 对应切换排序的按钮
	 */
	private void showSortCheck() {
		// Any value other than "2" counts as time order, so the default "1" shows the time check.
		// Only the chosen mark is made visible here; the other keeps its layout visibility.
		if("2".equals(sortType)){
			sortGoodCheck.setVisibility(View.VISIBLE);
		}else{
			sortTimeCheck.setVisibility(View.VISIBLE);
		}
	}

    /**
     * 初始化三个评价列表页面
     */
	private void initPages() {
		pageViews = new ArrayList<>();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Each page has its own list id and retry id, while the empty text and loading view share
		// ids and are looked up inside their own page.
		firstPageView = (RelativeLayout) inflater.inflate(R.layout.layout_content_list0, null);
		secondPageView = (RelativeLayout) inflater.inflate(R.layout.layout_content_list1, null);
		thirdPageView = (RelativeLayout) inflater.inflate(R.layout.layout_content_list2, null);

		firstList = (XListView) firstPageView.findViewById(R.id.listView);
		firstEmptyText = (TextView) firstPageView.findViewById(R.id.view_empty_text);
		firstLoadingView = (LinearLayout) firstPageView.findViewById(R.id.view_loading_and_empty);
		firstRetryText = (TextView) firstPageView.findViewById(R.id.tv_retry);
		firstList.setPullRefreshEnable(true);
		firstList.setPullLoadEnable(true);
		firstList.getmFooterView().showLoadMore(8, null);

		secondList = (XListView) secondPageView.findViewById(R.id.listView1);
		secondEmptyText = (TextView) secondPageView.findViewById(R.id.view_empty_text);
		secondLoadingView = (LinearLayout) secondPageView.findViewById(R.id.view_loading_and_empty);
		secondRetryText = (TextView) secondPageView.findViewById(R.id.tv_retry1);
		secondList.setPullRefreshEnable(true);
		secondList.setPullLoadEnable(true);
		secondList.getmFooterView().showLoadMore(8, null);

		thirdList = (XListView) thirdPageView.findViewById(R.id.listView2);
		thirdEmptyText = (TextView) thirdPageView.findViewById(R.id.view_empty_text);
		thirdLoadingView = (LinearLayout) thirdPageView.findViewById(R.id.view_loading_and_empty);
		thirdRetryText = (TextView) thirdPageView.findViewById(R.id.tv_retry2);
		thirdList.setPullRefreshEnable(true);
		thirdList.setPullLoadEnable(true);
		thirdList.getmFooterView().showLoadMore(8, null);

		// The add order fixes page order: 0 is the first list, 1 the second and 2 the third,
		// matching the tab clicks and onPageSelected.
		pageViews.add(firstPageView);
		pageViews.add(secondPageView);
		pageViews.add(thirdPageView);
		pagerAdapter = new DoctorIntroPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		// The root view must be a StickyNavLayout, or these casts throw. The layout is given the
		// pager's id and the three list ids as its inner scrolling views.
		List<Integer> listIds = ((StickyNavLayout) getRootView()).getmInnerScrollViewIds();
		((StickyNavLayout) getRootView()).setmInnerScrollViewId(R.id.viewpager);
		listIds.add(Integer.valueOf(R.id.listView));
		listIds.add(Integer.valueOf(R.id.listView1));
		listIds.add(Integer.valueOf(R.id.listView2));
	}


	private void initAdapters() {
		// Builds fresh maps, backing lists and adapters, then updates the footers; the lists start
		// empty, so all three footers are hidden.
		firstParams = new HashMap<>();
		secondParams = new HashMap<>();
		thirdParams = new HashMap<>();
		firstListData = new DoctorEvaluationListBean();
		firstListData.data = new ArrayList<>();
		secondListData = new ArrayList<>();
		thirdListData = new ArrayList<>();
		firstAdapter = new DoctorEvaluationAdapter(context, firstListData.data, false);
		secondAdapter = new DoctorEvaluationAdapter(context, secondListData, false);
		thirdAdapter = new DoctorEvaluationAdapter(context, thirdListData, false);
		firstList.setAdapter(firstAdapter);
		secondList.setAdapter(secondAdapter);
		thirdList.setAdapter(thirdAdapter);
		updateFirstListFooter();
		updateSecondListFooter();
		updateThirdListFooter();
		initItemClickListeners();

	}


	private void initItemClickListeners() {
		firstList.setOnItemClickListener(this);
		secondList.setOnItemClickListener(this);
		thirdList.setOnItemClickListener(this);
	}


	/**
	 * 打开评价的回复页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts any header rows of the list, and getItemAtPosition accounts for them.
		// The chosen bean is kept so that a later reply-count event can update it.
		m_selectedEvaluation = (DoctorEvaluationBean) parent.getItemAtPosition(position);
		extras.putSerializable("evaBean", m_selectedEvaluation);
		extras.putString("depEvaPjID", pjId);
		ViewNavigator.getInstance().navigateTo(ReplyOfDepartmentEvapution.class, extras, true, false);
	}


	/**
	 * 请求 viewDoctor 接口
	 */
	private void viewDoctor() {
		// Queries the user's follow state for this doctor. It runs on load, on the EmptyTypeSeven
		// event, and when a follow click finds following disabled.
		Map<String, String> headers=new HashMap<>();
		headers.put("sessionId", AppConfig.sessionId);
		headers.put("userId", AppConfig.userId);
		headers.put("doctorId",doctorSortBean.doctorId);
		RequestSender requestSender = new RequestSender<>();
		requestSender.send(context, "doctor/viewDoctor.do", headers, null,
				new QueryFollowStateCallback(this, context, 1900, false));
		
	}
	
	/**
	 * 三个列表页面都从第一页重新加载
	 */
	private void refreshAllLists() {
		// Used by the EmptyTypeSix and EmptyTypeEleven events. All three lists reload with
		// showProgress true, including tabs not yet opened.
		refreshFirstList(true);
		refreshSecondList(true);
		refreshThirdList(true);
	}
	
	
	/**
	 * 查询医生信息
	 */
	private void loadDoctorInfo() {
		Map<String, String> headers=new HashMap<>();
		headers.put("sessionId", AppConfig.sessionId);
		headers.put("userId", AppConfig.userId);
		// Unlike the list requests, this one tolerates a missing doctorSortBean by leaving
		// doctorId out of the headers.
		if(doctorSortBean != null){
			headers.put("doctorId",doctorSortBean.doctorId);
		}
		RequestSender requestSender = new RequestSender<>();
		requestSender.send(context, "doctor/getDoctorById.do", headers, null,
				new DoctorIntroCallback(this, context, 200, false));
	}
	
	/**
	 * 选中切换按钮，把它的颜色设为红色
	 * @param button
	 */
	private void selectTab(Button button) {
		resetTabColors();
		button.setTextColor(Color.parseColor("#F05A7D"));
	}
	
	/**
	 * 排序界面选择操作
	 * @param view
	 */
	private void selectSort(ImageView view) {
		// sortType must already hold the new value; the onClick cases set it before calling here.
		// Every list then reloads from page 1 in the new order. The popup is dismissed and
		// dropped, so the next sort click builds a new one.
		sortGoodCheck.setVisibility(View.INVISIBLE);
		sortTimeCheck.setVisibility(View.INVISIBLE);
		view.setVisibility(View.VISIBLE);
		sortPopup.dismiss();
		sortPopup = null;
		refreshFirstList(true);
		refreshSecondList(true);
		refreshThirdList(true);
	}
	
	
	/**
	 * 设置第一个页面的数据
	 * @param result
	 */
	void showFirstList(DoctorEvaluationListBean result) {
		// Exactly one branch runs, chosen by refreshFirstList or onLoadMore. On refresh the rows
		// are replaced and the list scrolled to the top; on append the page's rows are added at
		// the end. The footer then follows the row count, and both pull states end.
		if(firstRefresh) {
			firstListData.data.clear();
			firstListData.data.addAll(result.data);
			firstAdapter.notifyDataSetChanged();
			firstList.setSelection(0);
			firstLoadingView.setVisibility(View.GONE);
		}

		if(firstAppend) {
			firstListData.data.addAll(result.data);
			firstAdapter.notifyDataSetChanged();
			firstLoadingView.setVisibility(View.GONE);
		}
		updateFirstListFooter();
		stopLoading(firstList);
	}
	
	/**
	 * 第一个页面请求失败时显示提示信息
	 * @param status
	 */
	void showFirstError(String status) {
		// On a failed refresh the list is emptied and the status text, with its matching icon,
		// shows in the page's empty view. On a failed append the rows already loaded stay, and the
		// status is only toasted.
		if(firstRefresh) {
			firstListData.data.clear();
			firstAdapter.notifyDataSetChanged();
			firstLoadingView.setVisibility(View.VISIBLE);
			firstEmptyText.setText(status);
			ImageUtils.setStatusIcon((ImageView) firstPageView.findViewById(R.id.view_empty_image), status);
		}
		if(firstAppend) {
			DialogUtils.showToast(context, status);
			firstLoadingView.setVisibility(View.GONE);
		}
		updateFirstListFooter();
		stopLoading(firstList);
	}
	
	/**
	 * 第二个页面获取了数据更换界面
	 * @param result
	 */
	void showSecondList(DoctorEvaluationListBean result) {
		// Same steps as showFirstList, applied to the second list's rows and views.
		if(secondRefresh) {
			secondListData.clear();
			secondListData.addAll(result.data);
			secondAdapter.notifyDataSetChanged();
			secondList.setSelection(0);
			secondLoadingView.setVisibility(View.GONE);
		}

		if(secondAppend) {
			secondListData.addAll(result.data);
			secondAdapter.notifyDataSetChanged();
			secondLoadingView.setVisibility(View.GONE);
		}
		updateSecondListFooter();
		stopLoading(secondList);
	}

	
	/**
	 * 请求第一个页面的评价列表
	 * @param showProgress
	 */
	private void requestFirstList(boolean showProgress) {
		// Leaves pageNumber alone, so it repeats whatever page the last refresh or onLoadMore
		// stored. The retry texts rely on this and also reuse the last refresh or append mode.
		firstParams.put("doctorId", doctorSortBean.doctorId);
		firstParams.put("sessionId", AppConfig.sessionId);
		firstParams.put("pjType",pjTypeFirst);
		firstParams.put("diseaseId", diseaseId);
		firstParams.put("sortType",sortType);
		firstParams.put("searchKey", searchKey);
		RequestSender requestSender = new RequestSender<>();
		// The offline handler is attached to this sender before send, so each list gets its own
		// offline path.
		requestSender.setOfflineHandler(new EvalOfflineCallbackA(this));
		requestSender.send(context, "doctor/getDoctorEvaluateList.do", firstParams, null,
				new EvalListCallbackA(this, context, 300, showProgress));
	}
	
	
	
	@Override
	public boolean onBeanLongClick(AdapterView<?> parent, View view, int position, long id, UnhealthyListBean.UnhealthyBean listRefreshBean) {
		
		// Reports the long press as handled without taking any action.
		return true;
	}
	
	/**
	 * 第三个页面获取数据
	 * @param result
	 */
	void showThirdList(DoctorEvaluationListBean result) {
		// Same steps as showFirstList, applied to the third list's rows and views.
		if(thirdRefresh) {
			thirdListData.clear();
			thirdListData.addAll(result.data);
			thirdAdapter.notifyDataSetChanged();
			thirdList.setSelection(0);
			thirdLoadingView.setVisibility(View.GONE);
		}

		if(thirdAppend) {
			thirdListData.addAll(result.data);
			thirdAdapter.notifyDataSetChanged();
			thirdLoadingView.setVisibility(View.GONE);
		}
		updateThirdListFooter();
		stopLoading(thirdList);
	}
	
	/**
	 * 结束列表的刷新和加载，并更新刷新时间
	 * @param list
	 */
	private void stopLoading(XListView list) {
		// Ends both pull states, whatever started the request, so one call serves refresh, append
		// and error results alike. It then stamps the current time as the last refresh.
		list.stopRefresh();//停止刷新
		list.stopLoadMore();//停止加载
		list.setRefreshTime(DateTimeUtils.getCurrentTime());//显示刷新时间
	}
	
	/**
	 * 请求第二个页面的评价列表
	 * @param showProgress
	 */
	private void requestSecondList(boolean showProgress) {
		// Same request as requestFirstList, with pjType "1", its own params map and
		// EvalListCallbackB.
		secondParams.put("doctorId", doctorSortBean.doctorId);
		secondParams.put("sessionId", AppConfig.sessionId);
		secondParams.put("pjType",pjTypeSecond);
		secondParams.put("diseaseId", diseaseId);
		secondParams.put("sortType",sortType);
		secondParams.put("searchKey", searchKey);
		RequestSender requestSender = new RequestSender<>();
		requestSender.setOfflineHandler(new EvalOfflineCallbackB(this));
		requestSender.send(context, "doctor/getDoctorEvaluateList.do", secondParams, null,
				new EvalListCallbackB(this, context, 300, showProgress));
		
	}
	
	
	/**
	 * 请求第三个页面的评价列表
	 * @param showProgress
	 */
	private void requestThirdList(boolean showProgress) {
		// Same request as requestFirstList, with pjType "2", its own params map and
		// EvalListCallbackC.
		thirdParams.put("doctorId", doctorSortBean.doctorId);
		thirdParams.put("sessionId", AppConfig.sessionId);
		thirdParams.put("pjType",pjTypeThird);
		thirdParams.put("diseaseId", diseaseId);
		thirdParams.put("sortType",sortType);
		thirdParams.put("searchKey", searchKey);
		RequestSender requestSender = new RequestSender<>();
		requestSender.setOfflineHandler(new EvalOfflineCallbackC(this));
		requestSender.send(context, "doctor/getDoctorEvaluateList.do", thirdParams, null,
				new EvalListCallbackC(this, context, 300, showProgress));
		
	}
	
	
	/**
	 * 第三个页面请求失败时显示提示信息
	 * @param status
	 */
	void showThirdError(String status) {
		// Same handling as showFirstError, for the third list.
		if(thirdRefresh) {
			thirdListData.clear();
			thirdAdapter.notifyDataSetChanged();
			thirdLoadingView.setVisibility(View.VISIBLE);
			thirdEmptyText.setText(status);
			ImageUtils.setStatusIcon((ImageView) thirdPageView.findViewById(R.id.view_empty_image), status);
		}
		if(thirdAppend) {
			DialogUtils.showToast(context, status);
			thirdLoadingView.setVisibility(View.GONE);
		}
		updateThirdListFooter();
		stopLoading(thirdList);
	}
	
	
	/**
	 * 从第一页重新请求第三个页面
	 * @param showProgress
	 */
	private void refreshThirdList(boolean showProgress) {
		// After this reset LoadedPage (-1) and NextPage (1) differ, so a later load-more passes
		// the check in onLoadMore. pageNumber is set to "1" before the request reads the map.
		thirdRefresh = true;
		thirdAppend = false;
		thirdLoadedPage = -1;
		thirdNextPage = 1;
		thirdParams.put("pageNumber", "1");
		requestThirdList(showProgress);
	}
	
	/**
	 * 第二个页面请求失败时显示提示信息
	 * @param status
	 */
	void showSecondError(String status) {
		// Same handling as showFirstError, for the second list.
		if(secondRefresh) {
			secondListData.clear();
			secondAdapter.notifyDataSetChanged();
			secondLoadingView.setVisibility(View.VISIBLE);
			secondEmptyText.setText(status);
			ImageUtils.setStatusIcon((ImageView) secondPageView.findViewById(R.id.view_empty_image), status);
		}
		if(secondAppend) {
			DialogUtils.showToast(context, status);
			secondLoadingView.setVisibility(View.GONE);
		}
		updateSecondListFooter();
		stopLoading(secondList);
	}
	
	
	/**
	 * 从第一页重新请求第二个页面
	 * @param showProgress
	 */
	private void refreshSecondList(boolean showProgress) {
		// Same reset as refreshThirdList, applied to the second list's state.
		secondRefresh = true;
		secondAppend = false;
		secondLoadedPage = -1;
		secondNextPage = 1;
		secondParams.put("pageNumber", "1");
		requestSecondList(showProgress);
	}
	
	
	/**
	 * 从第一页重新请求第一个页面
	 * @param showProgress
	 */
	private void refreshFirstList(boolean showProgress) {
		// Runs on load, on pull-down, on a sort change and on list events; it sets refresh mode so
		// the result replaces the rows.
		firstRefresh = true;
		firstAppend = false;
		firstLoadedPage = -1;
		firstNextPage = 1;
		firstParams.put("pageNumber", "1");
		requestFirstList(showProgress);
	}
	
	
	/**
	 * 刷新第一个列表页面控件
	 */
	public void updateFirstListFooter() {
		// An empty list hides its footer, so no load-more row shows under the empty view, and any
		// row brings the footer back. It is called after every result or error and once during
		// set-up.
		if (firstAdapter.getCount() == 0) {
			firstList.hideFooter();
		} else {
			firstList.showFooter();
		}
		
	}
	/**
	 * 刷新第二个列表页面控件
	 */
	public void updateSecondListFooter() {
		if (secondAdapter.getCount() == 0) {
			secondList.hideFooter();
		} else {
			secondList.showFooter();
		}
		
	}
	
	/**
	 * 刷新第三个列表页面控件
	 */
	public void updateThirdListFooter() {
		if (thirdAdapter.getCount() == 0) {
			thirdList.hideFooter();
		} else {
			thirdList.showFooter();
		}
		
	}

	// A pull-down reloads only the pulled list from page 1, with showProgress false; any other id
	// is ignored.
	@Override
	public void onRefresh(XListView list) {
		switch((list).getId()) {
			case R.id.listView: //刷新第一个界面
				refreshFirstList(false);
				break;
			case R.id.listView1:
				refreshSecondList(false);
				break;
			case R.id.listView2:
				refreshThirdList(false);
				break;
			default:
				break;
		}
		
	}

	/**
	 * 加载下一页，已经是最后一页时显示加载完成
	 */
	@Override
	public void onLoadMore(XListView list) {
		// A list asks for NextPage only while it differs from LoadedPage; once they are equal, the
		// pull ends and the footer shows its finished view. With LoadedPage 3 and NextPage 4, page
		// 4 is requested and appended; with both at 4, nothing is sent.
		switch (list.getId()) {
			case R.id.listView:
				if (firstLoadedPage != firstNextPage) {
					firstParams.put("pageNumber", String.valueOf(firstNextPage));
					firstRefresh = false;
					firstAppend = true;
					requestFirstList(false);
					break;
				}
				stopLoading(list);
				list.getmFooterView().setFinishView();
				break;
			case R.id.listView1:
				if (secondLoadedPage != secondNextPage) {
					secondParams.put("pageNumber", String.valueOf(secondNextPage));
					secondRefresh = false;
					secondAppend = true;
					requestSecondList(false);
					break;
				}
				stopLoading(list);
				list.getmFooterView().setFinishView();
				break;
			case R.id.listView2:
				if (thirdLoadedPage != thirdNextPage) {
					thirdParams.put("pageNumber", String.valueOf(thirdNextPage));
					thirdRefresh = false;
					thirdAppend = true;
					requestThirdList(false);
					break;
				}
				stopLoading(list);
				list.getmFooterView().setFinishView();
				break;
			default:
				break;
		}
	}

	@Override
	public int getPageType() {
		return 10019;
	}

	@Override
	public String getTitle2() {
		return "";
	}

	@Override
	protected void findViews() {
		smartValueText = (TextView) findView(R.id.tv_doctor_smart_value);
		departmentText = (TextView) findView(R.id.tv_doctor_department);
		hospitalText = (TextView) findView(R.id.tv_doctor_hospital);
		scoreText = (TextView) findView(R.id.tv_doctor_score);
		reviewCountText = (TextView) findView(R.id.tv_doctor_review_count);
		attentionCountText = (TextView) findView(R.id.tv_doctor_intro);
		attentionText = (TextView) findView(R.id.tv_doctor_attention);
		positionText = (TextView) findView(R.id.tv_doctor_fans);
		m_doctorInfoContainer = (RelativeLayout) findView(R.id.rl_doctor_info);
		flowerButton = (LinearLayout) findView(R.id.ll_doctor_flower);
		departmentButton = (LinearLayout) findView(R.id.ll_doctor_department);
		attentionButton = (LinearLayout) findView(R.id.ll_doctor_attention);
		evaluateButton = (LinearLayout) findView(R.id.ll_doctor_evaluate);
		tabSecondButton = (Button) findView(R.id.btn_doctor_tab_clinic);
		tabThirdButton = (Button) findView(R.id.btn_doctor_tab_hospital);
		tabFirstButton = (Button) findView(R.id.btn_doctor_tab_all);
		sortButton = (Button) findView(R.id.btn_doctor_sort);
		tabIndicator = (ImageView) findView(R.id.iv_doctor_tab_indicator);
		pager = (ViewPager) findView(R.id.viewpager);
		doctorImage = (ImageView) findView(R.id.iv_doctor_photo);
		// The sort popup content is inflated separately from the page layout, so its items are
		// looked up on sortPopupView.
		sortPopupView = View.inflate(context, R.layout.popup_doctor_sort, null);
		sortTimeItem = (LinearLayout) sortPopupView.findViewById(R.id.ll_sort_time);
		sortTimeCheck = (ImageView) sortPopupView.findViewById(R.id.iv_sort_time);
		sortGoodItem = (LinearLayout) sortPopupView.findViewById(R.id.ll_sort_good);
		sortGoodCheck = (ImageView) sortPopupView.findViewById(R.id.iv_sort_good);
		// The order matters: the lists must exist before initIndicatorWidth and initAdapters, and
		// onSaveState later needs the adapters.
		showSortCheck();
		initPages();
		initIndicatorWidth();
		initAdapters();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.doctor_introduce;
	}

	/**
	 * 读取传入的医生信息并显示在头部
	 */
	@Override
	public void onSaveState() {
		// When extras is null every read is skipped and doctorSortBean stays null, but
		// onBackPressed still runs at the end.
		if (extras != null) {
			doctorSortBean = (DoctorSortListBean.DoctorSortBean) extras.getSerializable("doctorSortBean");
			diseaseId = (String) extras.get("diseaseId");
			searchKey = (String) extras.get("searchKey");
			pjId = extras.getString("pjId");
			// The adapters must already exist here, so findViews has to run before this method.
			firstAdapter.setTag(pjId);
			secondAdapter.setTag(pjId);
			thirdAdapter.setTag(pjId);
			if (doctorSortBean != null) {
				smartValueText.setText(NumberFormatUtils.formatValue(doctorSortBean.smartValue));
				// The top bar title joins the doctor's name and position with two spaces.
				TopBarController.getInstance().setTitle(doctorSortBean.doctorName + "  " + doctorSortBean.position);
				hospitalText.setText(doctorSortBean.hospitalName);
				departmentText.setText(doctorSortBean.departmentName);
				scoreText.setText(doctorSortBean.totalScore + "\u5206");
				reviewCountText.setText(doctorSortBean.revalueNum + "\u6761");
				// Picasso shows the placeholder until the photo loads into doctorImage.
				Picasso.with(context).load(doctorSortBean.imageName).placeholder(R.drawable.image_placeholder).into(doctorImage);
			}
		}
		// Loads the doctor's info, follow state and lists, as on coming back to the page.
		onBackPressed();
	}

	@Override
	public void onResume() {
		// Registering here and unregistering in onPause limits the onEventMainThread handlers to
		// the time the page is in the foreground.
		EventBus.getDefault().register(this);
		requestListFocus();
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		// Closes any report dialogs the lists hold, then stops ShareSDK.
		firstList.dismissReportDialog();
		secondList.dismissReportDialog();
		thirdList.dismissReportDialog();
		ShareSDK.stopSDK();
	}

	public void requestListFocus() {
		firstList.requestFocus();
		secondList.requestFocus();
		thirdList.requestFocus();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_doctor_info:
				ViewNavigator.getInstance().navigateTo(DoctorInfomationView.class, extras, true, false);
				break;
			case R.id.ll_doctor_attention:
				// Both AppConfig flags are set on every follow click, before the login check.
				AppConfig.hasUpdate = false;
				AppConfig.isPushEnabled = true;
				if (AppConfig.isLoggedIn) {
					if (followEnabled) {
						if (!attentionRequested) {
							followDoctor();
							MobclickAgent.onEvent(context, "doc_info_guanzhu");
							LogUtils.logInfo("\u70b9\u51fb\u4e86\u533b\u751f\u4ecb\u7ecd-\u52a0\u5173\u6ce8");
						}
					} else {
						viewDoctor();
					}
					break;
				}
				// The extras may be null when the page was opened without arguments, and it is
				// needed to tell the login page where to return.
				if (extras == null) {
					extras = new Bundle();
				}
				extras.putString("beforeLoginView", "doctorIntroduceView");
				ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
				break;
			case R.id.ll_doctor_evaluate:
				if (AppConfig.isLoggedIn) {
					ViewNavigator.getInstance().navigateTo(DoctorEvaluationView.class, extras, true, false);
				} else {
					// A logged-out user reaches the login page with no extras, so, unlike the
					// follow click, no beforeLoginView is passed.
					ViewNavigator.getInstance().navigateTo(LoginView.class, null, true, false);
				}
				MobclickAgent.onEvent(context, "doc_info_pingjia");
				LogUtils.logInfo("\u70b9\u51fb\u4e86\u533b\u751f\u4ecb\u7ecd-\u53bb\u8bc4\u4ef7");
				break;
			case R.id.btn_doctor_sort:
				// A second tap on the sort button closes an open popup. Otherwise a new
				// PopupWindow is built around the shared sortPopupView, one indicatorWidth wide.
				if (sortPopup != null && sortPopup.isShowing()) {
					sortPopup.dismiss();
					sortPopup = null;
					break;
				}
				sortPopup = new PopupWindow(sortPopupView, indicatorWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				sortPopup.setTouchable(true);
				sortPopup.setFocusable(true);
				sortPopup.setOutsideTouchable(true);
				// On older platform versions a PopupWindow dismisses on outside touches only when
				// it has a background, hence the empty BitmapDrawable.
				sortPopup.setBackgroundDrawable(new BitmapDrawable());
				// Drops the popup 2 dp below the sort button, converted to pixels for the screen
				// density.
				sortPopup.showAsDropDown(view, 0, DensityUtils.dip2px(context, 2.0F));
				break;
			case R.id.ll_doctor_flower:
				ViewNavigator.getInstance().navigateTo(SendFlowerView.class, extras, true, false);
				MobclickAgent.onEvent(context, "doc_info_songhua");
				LogUtils.logInfo("\u70b9\u51fb\u4e86\u533b\u751f\u4ecb\u7ecd-\u9001\u9c9c\u82b1");
				break;
			case R.id.ll_doctor_department:
				if (extras == null) {
					extras = new Bundle();
				}
				// Relies on doctorSortBean having been set by onSaveState.
				extras.putString("departmentId", doctorSortBean.departmentId);
				extras.putString("departmentName", doctorSortBean.departmentName);
				ViewNavigator.getInstance().navigateTo(DepartmentIntroduceView.class, extras, true, false);
				MobclickAgent.onEvent(context, "doc_info_meili");
				LogUtils.logInfo("\u70b9\u51fb\u4e86\u533b\u751f\u4ecb\u7ecd-\u9b45\u529b\u503c");
				break;
			case R.id.btn_doctor_tab_all:
				// The first list is loaded by onDelayedRefresh, so this tab has no lazy-load flag.
				pager.setCurrentItem(0);
				selectTab(tabFirstButton);
				break;
			case R.id.btn_doctor_tab_clinic:
				pager.setCurrentItem(1);
				selectTab(tabSecondButton);
				// The second and third lists load lazily, the first time their tab is opened.
				// onBackPressed sets these flags again so they reload on the next visit.
				if (secondNeedsLoad) {
					refreshSecondList(true);
					secondNeedsLoad = false;
				}
				break;
			case R.id.btn_doctor_tab_hospital:
				pager.setCurrentItem(2);
				selectTab(tabThirdButton);
				if (thirdNeedsLoad) {
					refreshThirdList(true);
					thirdNeedsLoad = false;
				}
				break;
			case R.id.tv_retry:
				requestFirstList(true);
				break;
			case R.id.ll_sort_time:
				// sortType is set before selectSort, which reloads the lists with it.
				sortType = "1";
				MobclickAgent.onEvent(context, "doc_info_sorttime");
				selectSort(sortTimeCheck);
				break;
			case R.id.ll_sort_good:
				MobclickAgent.onEvent(context, "doc_info_sortgood");
				sortType = "2";
				selectSort(sortGoodCheck);
				break;
			case R.id.tv_retry1:
				requestSecondList(true);
				break;
			case R.id.tv_retry2:
				requestThirdList(true);
				break;
			default:
				break;
		}
	}

	public void onEventMainThread(EmptyTypeSix event) {
		// Reloads all lists and the header together; EmptyTypeTen reloads only the header and
		// EmptyTypeEleven only the lists.
		refreshAllLists();
		loadDoctorInfo();
	}

	public void onEventMainThread(EmptyTypeSeven event) {
		viewDoctor();
	}

	public void onEventMainThread(TextHolderThree event) {
		// m_selectedEvaluation is set only by onItemClick. All three adapters are notified because
		// the list the bean came from is not recorded.
		m_selectedEvaluation.replyCount = event.text;
		firstAdapter.notifyDataSetChanged();
		secondAdapter.notifyDataSetChanged();
		thirdAdapter.notifyDataSetChanged();
	}

	public void onEventMainThread(EmptyTypeTen event) {
		loadDoctorInfo();
	}

	public void onEventMainThread(EmptyTypeEleven event) {
		refreshAllLists();
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	/**
	 * 跟随页面滑动移动指示条
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The cast assumes the indicator sits in a RelativeLayout. currentPage is where the swipe
		// began, and position is the page at the left edge. With indicatorWidth 270: from page 0
		// at offset 0.5 the margin is 135; from page 1 back toward 0 at offset 0.25 it is 270 +
		// (0.25 - 1) * 270 = 67; from page 2 back at offset 0.75 it is 540 - 67.5 = 472.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabIndicator.getLayoutParams();
		if (currentPage == 0 && position == 0) {
			layoutParams.leftMargin = (int) (indicatorWidth * positionOffset + currentPage * indicatorWidth);
		} else if (currentPage == 1 && position == 0) {
			layoutParams.leftMargin = (int) (currentPage * indicatorWidth + (positionOffset - 1.0F) * indicatorWidth);
		} else if (currentPage == 1 && position == 1) {
			layoutParams.leftMargin = (int) (currentPage * indicatorWidth + indicatorWidth * positionOffset);
		} else if (currentPage == 2 && position == 1) {
			layoutParams.leftMargin = (int) (currentPage * indicatorWidth + (positionOffset - 1.0F) * indicatorWidth);
		}
		// Other pairs, such as a jump from page 0 straight to page 2, leave the margin as it was.
		tabIndicator.setLayoutParams(layoutParams);
	}

	@Override
	public void onPageSelected(int position) {
		// The tab clicks run the same lazy loads. The NeedsLoad flags stop a tab click and the
		// page change it causes from loading the list twice.
		switch (pager.getCurrentItem()) {
			case 0:
				selectTab(tabFirstButton);
				break;
			case 1:
				selectTab(tabSecondButton);
				if (secondNeedsLoad) {
					refreshSecondList(true);
					secondNeedsLoad = false;
				}
				break;
			case 2:
				selectTab(tabThirdButton);
				if (thirdNeedsLoad) {
					refreshThirdList(true);
					thirdNeedsLoad = false;
				}
				break;
			default:
				break;
		}
		// Stored after the switch, so onPageScrolled measures later swipes from the new page.
		currentPage = position;
	}

	@Override
	public void onBackPressed() {
		// Marks the second and third lists stale so their next tab visit reloads them; onSaveState
		// also calls this method for the first load.
		secondNeedsLoad = true;
		thirdNeedsLoad = true;
		refreshAfter(500);
	}

	@Override
	public void onDelayedRefresh() {
		// Reloads the header, the follow state and only the first list; the other two wait for
		// their tabs.
		loadDoctorInfo();
		viewDoctor();
		refreshFirstList(true);
	}

}
