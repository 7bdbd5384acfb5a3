/*
 * Shows a paged, pull-to-refresh list of doctors that the user narrows with four filter tabs
 * (area, department, disease, sort), plus an optional search key or ranking entry passed in
 * extras. Every filter choice is written into the shared requestParams map and ends in
 * reloadDoctors, which resets paging and calls requestDoctors; the reply then reaches
 * renderDoctors or showError, which use the refreshing and loadingMore flags to replace or append
 * rows. findViews must run first, because it builds requestParams and the adapter through
 * initAdapter. Filter choices come back through onItemSelected from the FilterListController that
 * drives the assort list panel.
 */
package com.valronia.views.of.doctor;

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
import com.valronia.doctor.bean.DoctorSortListBean;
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

public class DoctorSortView extends BasePage implements FilterSelectListener, XListViewListener {
	private TextView tipTextView, sortTextView, emptyHintText,
			areaTextView, retryButton;
	/**
	 * Id of the tab whose list is open; toggleFilter compares it with a tapped tab to decide
	 * between closing the panel and switching lists.
	 */
	private int selectedLayoutId;
	XListView doctorList;
	/**
	 * pageNumber is the page onLoadMore sends and reloadDoctors resets to 1; when lastPageNumber
	 * equals it, onLoadMore stops paging. filterIndex is sent as isFirst: -1 before any choice, 0
	 * for disease, 1 for department, 2 for area or sort.
	 */
	int pageNumber, lastPageNumber = -1, filterIndex = -1;
	private boolean loadingMore;
    TextView departmentTextView, diseaseTextView;
	/**
	 * Its data list is the one handed to doctorAdapter, so rows are changed in place and followed
	 * by notifyDataSetChanged instead of swapping lists.
	 */
	private DoctorSortListBean doctorSortList;	
	private DoctorSortAdapter doctorAdapter;
    /**
     * Query parameters reused by every request; filters pile up here until applyRankFilter or
     * onTabSelected clears them. Null until initAdapter runs.
     */
    Map<String, String> requestParams;
	private RelativeLayout tipLayout, filterPanel, assortPanel;
	private LinearLayout areaLayout, departmentLayout, diseaseLayout, sortLayout;
	LinearLayout emptyLayout, addDoctorLayout;
	private ImageView departmentArrow, diseaseArrow, sortArrow, areaArrow;
	private AssortView assortView;
	private ListView assortListView;
	private FilterListController<SortSelectBean> selectDialog;
	private BangDanListBean.BangDanBean rankBean;
	/**
	 * refreshing and loadingMore are set as an exclusive pair by reloadDoctors and onLoadMore, and
	 * tell renderDoctors and showError whether a reply replaces or extends the list.
	 */
	boolean  refreshing = true;
	SearchManager searchManager;
	private String selectedDiseaseId,  departmentId, orderId, areaId;
	/**
	 * lastSelectType records which form showFilterList last put in the dialog: 2500 for the plain
	 * sort list, 500 for any titled list (area, department or disease), 0 before the first one.
	 */
	private int lastSelectType, selectIndex = -1;
	String diseaseKey;
	public DoctorSortView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);

	}

	/**
	 * Creates the empty doctor list and the request map; needs doctorList already found, and every
	 * method that touches requestParams depends on this having run.
	 */
	private void initAdapter() {
		// init doctor adapter
		doctorSortList = new DoctorSortListBean();
		doctorSortList.data = new ArrayList<DoctorSortListBean.DoctorSortBean>();
		doctorAdapter = new DoctorSortAdapter(this, context,
				doctorSortList.data, R.layout.adapter_doctor);
		doctorList.setAdapter(doctorAdapter);
		updateEmptyState();
		requestParams = new HashMap<String, String>();
		// refresh data
		refreshAfter(400);
	}
	

	/**
	 * Puts the tab labels back to their default texts and forgets the department and disease ids,
	 * so picking one of those again is not ignored by onItemSelected.
	 */
	private void resetFilters() {
		resetFilterStyles();
		areaTextView.setText("全国");
		departmentTextView.setText("科室");
		departmentId = null;
		diseaseTextView.setText("病种");
		diseaseKey = "";
		selectedDiseaseId = null;
		sortTextView.setText("排序");
	}
	
	/**
	 * Only toggles the list footer: hidden when the adapter has no rows, shown otherwise; the
	 * empty layout is handled by renderDoctors and showError.
	 */
	public void updateEmptyState(){
		if (doctorAdapter.getCount() == 0) {
			doctorList.hideFooter();
		} else {
			doctorList.showFooter();
		}
	}
	
	/**
	 * Builds the search manager on first call and reuses it afterwards, so the analytics event
	 * fires only when it is created.
	 */
	@Override
	protected SearchManager createSearchManager(){
		if (searchManager == null) {
			searchManager = new SearchManager();
			searchManager.setSearchHint("可输入医生姓名、医院、科室、病种");
			searchManager.setDatabaseType(String
					.valueOf(10006));
			searchManager.setAutoMatchUrl("doctor/autoYisheng.do");
			searchManager.setTargetViewClazz(DoctorSortView.class);
			searchManager.setHomeView(AppConfig.isHospitalTab);
			MobclickAgent.onEvent(context, "doc_sousuo");
		}
		return searchManager;
	}

	@Override
	public SearchManager getSearchManager() {
		return searchManager;
	}

	/**
	 * 重新加载数据
	 */
	void reloadDoctors(boolean showLoadingPage) {
		// Starts over from page 1 in replace mode: the add-doctor footer is hidden, and
		// lastPageNumber goes back to -1 so onLoadMore can page again.
		getAddDoctorFooter();
		refreshing = true;
		loadingMore = false;
		pageNumber = 1;
		lastPageNumber = -1;
		requestParams.put("pageNumber", "1");
		requestDoctors(showLoadingPage);
	}
	

	/**
	 * Clears all tab highlighting first, then closes the panel when the open tab is tapped again,
	 * or opens or switches to the tapped tab's list; the assort panel is hidden in every case.
	 */
	private void toggleFilter(int id) {
		resetFilterStyles();
		assortPanel.setVisibility(View.GONE);
		if (filterPanel.isShown()) {
			if (selectedLayoutId == id)
				hideFilterPanel();
			else
				onFilterTabClicked(id);
		} else {
			filterPanel.setVisibility(View.VISIBLE);
			onFilterTabClicked(id);
		}
	}

	/**
	 * 隐藏指定的控件
	 */
	private void hideView(View view) {
		if (view.isShown()) {
			view.setVisibility(View.GONE);
		}
	}

	private void hideFilterPanel() {
		filterPanel.setVisibility(View.GONE);
	}

	private void resetFilterStyles() {
		areaLayout.setBackgroundResource(R.drawable.icon_box);
		areaTextView.setTextColor(Color.parseColor("#0091E4"));
		areaArrow.setBackgroundResource(R.drawable.icon_down);
		departmentLayout.setBackgroundResource(R.drawable.icon_box);
		departmentTextView.setTextColor(Color.parseColor("#0091E4"));
		departmentArrow.setBackgroundResource(R.drawable.icon_down);
		diseaseLayout.setBackgroundResource(R.drawable.icon_box_small);
		diseaseTextView.setTextColor(Color.parseColor("#0091E4"));
		diseaseArrow.setBackgroundResource(R.drawable.icon_down);
		sortLayout.setBackgroundResource(R.drawable.icon_box_big);
		sortTextView.setTextColor(Color.parseColor("#0091E4"));
		sortArrow.setBackgroundResource(R.drawable.icon_down);
	}

	private void collapseFilterPanel() {
		filterPanel.setVisibility(View.GONE);
	}


	/**
	 * Hides the footer's add-doctor entry; getAddDoctorFooterLast shows it once paging has reached
	 * the end.
	 */
	private LinearLayout getAddDoctorFooter() {
		return doctorList.getmFooterView().showLoadMore(LinearLayout.GONE, "添加医生");
	}
	
	final LinearLayout getAddDoctorFooterLast() {
		return doctorList.getmFooterView().showLoadMore(LinearLayout.VISIBLE, "添加医生");
	}

	/**
	 * 刷新完毕，收起footer
	 */
	private void finishRefresh() {
		doctorList.stopRefresh();
		doctorList.stopLoadMore();
		doctorList.setRefreshTime(DateTimeUtils.getCurrentTime());
	}


	/**
	 * Refresh mode swaps the whole list for the reply and scrolls to the top; load-more mode
	 * appends the reply. Both end by updating the footer and stopping the pull animations.
	 */
	void renderDoctors(DoctorSortListBean doctorSortList) {
		// 刷新数据
		if (refreshing) {
			this.doctorSortList.data.clear();
			this.doctorSortList.data.addAll(doctorSortList.data);
			doctorAdapter.notifyDataSetChanged();
			doctorList.setSelection(0);
			emptyLayout.setVisibility(View.GONE);
		}

		// 加载更多
		if (loadingMore) {
			this.doctorSortList.data.addAll(doctorSortList.data);
			doctorAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.GONE);
		}
		updateEmptyState();
		finishRefresh();
	}

	/**
	 * Sends the current requestParams as they stand; both the offline handler and
	 * DoctorSortCallback are given this page to report back to.
	 */
	private void requestDoctors(boolean showLoadingPage) {
		RequestSender<DoctorSortListBean> sender = new RequestSender<DoctorSortListBean>();
		sender.setOfflineHandler(new DoctorSortNoNetworkListener(this));	
		sender.send(context, "doctor/getDoctorsList.do", requestParams, null,
		           new DoctorSortCallback(this, context, 200, showLoadingPage));
	}

	/**
	 * Maps a tab flag to its cached list and the label of the unrestricted entry; the sort list
	 * (2500) gets an empty label. Any exception while building the list is printed and swallowed,
	 * leaving the panel as it was.
	 */
	private void loadFilterData(String url, int flag) {
		try {
			if (flag == 600) {
				this.showFilterList(url, flag, "不限科室", FilterDataCache.departmentList);
			}
			if (flag == 700) {
				this.showFilterList(url, flag, "不限病种",  FilterDataCache.diseaseList);
			}
			if (flag == 500) {
				this.showFilterList(url, flag, "不限地区", FilterDataCache.areaList);
			}
			if (flag == 2500) {
				this.showFilterList(url, flag, "", FilterDataCache.intelligentSortsAlt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no cached list, SortListLoader fetches it from url and fills the dialog, leaving
	 * lastSelectType unchanged. With a cache, the items are copied into one SortSelectBean list
	 * and shown in the form chosen by lastSelectType.
	 */
	private void showFilterList(String url, int flag, String allName, SelectParent list) {
		List<SortSelectBean> lists = new ArrayList<SortSelectBean>();
		if (list == null) {
			SortListLoader dataLoader = new SortListLoader(url, flag);
			dataLoader.load(context, selectDialog, assortPanel);
		} else {
			if (flag == 500) {
				// areas
				for (AreaListBean.Area area : FilterDataCache.areaList.data) {
				lists.add(area);
				}
			} else if (flag == 700) {
				// disease
				for (DiseaseListBean.Disease disease : FilterDataCache.diseaseList.data) {
					lists.add(disease);
				}
			} else if (flag == 600) {
				// department
				for (DepartmentListBean.Department department : FilterDataCache.departmentList.data) {
					lists.add(department);
				}
			} else if (flag == 2500) {
				// sort options
				for (IntelligentSortListBean.IntelligentSortBean departmentTitle : FilterDataCache.intelligentSortsAlt.data) {
					lists.add(departmentTitle);
				}
				
			}

			// Example: area first (lastSelectType 0) shows a titled list and sets 500; disease
			// next only updates the items of that titled list; sort then shows the plain list and
			// sets 2500; sort again leaves the dialog untouched; department then rebuilds the
			// titled form.
			if (flag == 2500) {
				if (lastSelectType != 2500) {
					selectDialog.showItems(lists, context, flag);
					lastSelectType = 2500;
				}
			} else if (lastSelectType == 500) {
				selectDialog.updateItems(lists, allName, flag, context);
			} else {
				selectDialog.showItemsWithTitle(lists, allName,	context, flag);
				lastSelectType = 500;
			}
		}
	}

	/**
	 * Routes a tab id to its dictionary url and flag; an id matching none of the four tabs does
	 * nothing.
	 */
	void onFilterTabClicked(int id) {
		if (id == R.id.area_layout) {
			selectFilterTab("zidian/diqu.do", areaLayout,areaTextView, areaArrow, 500);
		} else if (id == R.id.disease_layout) {
			selectFilterTab("zidian/bingzhong.do", diseaseLayout,	diseaseTextView, diseaseArrow, 700);
		} else if (id == R.id.department_layout) {
			selectFilterTab("zidian/keshileibie.do", departmentLayout , departmentTextView,
					departmentArrow, 600);
		} else if (id == R.id.sort_layout) {
			selectFilterTab("", sortLayout ,sortTextView,
					sortArrow, 2500);
		} 
	}

	/**
	 * Marks the tab as selected before loading its list, so toggleFilter can recognise a second
	 * tap on it.
	 */
	private void selectFilterTab(String url, LinearLayout layout,
			TextView textView, ImageView arrow, int flag) {
		selectedLayoutId = layout.getId();
		layout.setBackgroundResource(R.drawable.icon_box_selected);
		textView.setTextColor(Color.parseColor("#ffffff"));
		arrow.setBackgroundResource(R.drawable.icon_down_black);
		loadFilterData(url, flag);
	}
	
    /**
     * This method applies the selected filter and reloads the doctor list.
     * @param flag the request parameter name.
     * @param key  the selected item's name.
     * @param value the filter value sent to server.
     * @param isDefault 0 sends an empty value for the parameter.
     */
	private void applyFilter(String flag, String key, String value, int isDefault) {
		// With an active search key, department and disease exclude each other: choosing a disease
		// drops the department parameter, label and id, and the next block does the reverse.
		if (searchManager != null && StringUtils.isNotEmpty(searchManager.getSearchKey())) {
			if (flag.equals("diseaseId")) {
				requestParams.remove("departmentTypeId");
				departmentTextView.setText("科室");
				departmentId = null;		
			}
		}
		if (searchManager != null && StringUtils.isNotEmpty(searchManager.getSearchKey())) {
			if (flag.equals("departmentTypeId")) {
				requestParams.remove("diseaseId");
				diseaseTextView.setText("病种");
				diseaseKey = "";
				selectedDiseaseId = null;
			}
		}
		if (isDefault != 0) {
			requestParams.put(flag, value);
		} else {
			requestParams.put(flag, "");
		}
		// Tells the server which kind of filter caused this reload, using the filterIndex set by
		// onItemSelected.
		requestParams.put("isFirst", String.valueOf(filterIndex));
		// load doctors
		reloadDoctors(true);
	}

	/**
	 * Shows the letter chosen in the index view in the tip overlay, and hides the overlay when the
	 * letter is empty or null.
	 */
	@Override
	public void onLetterSelected(String letter) {
		if (TextUtils.isEmpty(letter)) {
			tipLayout.setVisibility(View.GONE);
		} else {
			tipLayout.setVisibility(View.VISIBLE);
			tipTextView.setText(letter);
		}
	}

	/**
     * This method process user's selection of filter key.
     * @param flag 500 area, 600 department, 700 disease, 2500 sort.
     */
	@Override
	public void onItemSelected(int flag, TreeNode2 node, String id, String key, int isDefault) {
		// The panel is closed and styles reset before handling, so every selection leaves all tabs
		// unhighlighted.
		hideView(filterPanel);
		resetFilterStyles();
		switch (flag) {
		case 500 :
			filterIndex = 2;
			areaTextView.setText(shortenName(id));
			applyFilter("areaId", id, key, isDefault);
			break;
		case 600 :
			// Department and disease are applied only when the id differs from the stored one, so
			// picking the current item again sends no request; area and sort always reload.
			if (!id.equals(departmentId)) {
				departmentId = id;
				filterIndex = 1;
			    departmentTextView.setText(shortenName(id));
			    applyFilter("departmentTypeId", id, key, isDefault);
			}
			break;
		case 700 :
			// diseaseKey is taken even when the id is unchanged and no reload follows.
			diseaseKey = key;
			if (!id.equals(selectedDiseaseId)) {
				selectedDiseaseId = id;
				filterIndex = 0;
			    diseaseTextView.setText(shortenName(id));
			    // A choice with isDefault 0 adds no user tag.
			    if (isDefault != 0 ) RemoteUtils.addUserTag(context, diseaseKey);
			    applyFilter("diseaseId", id, key, isDefault);
			}
			break;
		case 2500 :
			filterIndex = 2;
			// The sort label shows the full id rather than shortenName, and the same id selects
			// the analytics event in trackRankClick.
			sortTextView.setText(id);
			trackRankClick(id);
			applyFilter("order", id, key, isDefault);
			break;
		}
	}

	/**
	 * Routes every clickable view to onClick and hooks the list's pull and item-click callbacks;
	 * the views must already be found.
	 */
	@Override
	protected void initData() {
		retryButton.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		departmentLayout.setOnClickListener(this);
		diseaseLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		addDoctorLayout.setOnClickListener(this);
		filterPanel.setOnClickListener(this);
		doctorList.setXListViewListener(this);
		doctorList.setOnItemClickListener(new DoctorSortItemClickListener(this));
	}



	/**
	 * Names over three characters become their first two plus an ellipsis: a four-character name
	 * gives substring(0, 2) + "...", five characters in all, while a three-character name is kept
	 * whole.
	 */
	private String shortenName(String name) {
		return name.length() > 3 ? name.substring(0, 2) + "..." : name;
	}
	


	@Override
	public void onRefresh(XListView view) {
		// reload doctors
		reloadDoctors(false);
	}

	/**
	 * Requests pageNumber in append mode while it differs from lastPageNumber; once they match, no
	 * request is sent and the footer shows its finished view with the add-doctor entry visible.
	 * pageNumber is not advanced here.
	 */
	@Override
	public void onLoadMore(XListView view) {
		if (lastPageNumber != pageNumber) {
			requestParams.put("pageNumber", String.valueOf(pageNumber));
			refreshing = false;
			loadingMore = true;
			requestDoctors(false);
		} else {
			getAddDoctorFooterLast();
			finishRefresh();
			view.getmFooterView().setFinishView();
		}
	}

	@Override
	public int getPageType() {
		if (isReady() ) {
			return 10006;
		}
		return 10071;
	}

	@Override
	public String getTitle2() {
		return "医生评价";
	}

	/**
	 * Besides finding views, enables pull-to-refresh and load-more and builds the filter dialog
	 * around the assort list and index view; initAdapter comes last because it needs doctorList.
	 */
	@Override
	protected void findViews() {
		areaArrow = (ImageView) findView(R.id.iv_area);
		departmentArrow = (ImageView) findView(R.id.iv_department);
		diseaseArrow = (ImageView) findView(R.id.iv_disease);
		sortArrow = (ImageView) findView(R.id.iv_sort);
		areaTextView = (TextView) findView(R.id.tv_area);
		departmentTextView = (TextView) findView(R.id.tv_department);
		diseaseTextView = (TextView) findView(R.id.tv_disease);
		sortTextView = (TextView) findView(R.id.tv_sort);
		tipTextView = (TextView) findView(R.id.title_hint_textview_id);
		tipLayout = (RelativeLayout) findView(R.id.tipLayout);
		emptyHintText = (TextView) findView(R.id.hint_textview);
		emptyLayout = (LinearLayout) findView(R.id.empty_layout);
		retryButton = (TextView) findView(R.id.retry_button);
		areaLayout = (LinearLayout) findView(R.id.area_layout);
		departmentLayout = (LinearLayout) findView(R.id.department_layout);
		diseaseLayout = (LinearLayout) findView(R.id.disease_layout);
		sortLayout = (LinearLayout) findView(R.id.sort_layout);
		addDoctorLayout = (LinearLayout) findView(R.id.add_doctor_layout);
		filterPanel = (RelativeLayout) findView(R.id.filter_panel);
		doctorList = (XListView) findView(R.id.doctor_list);
		doctorList.setPullRefreshEnable(true);
		doctorList.setPullLoadEnable(true);
		// Fetches the footer's add-doctor layout once so it routes to onClick, which handles
		// footer_more_layout and add_doctor_layout together.
		getAddDoctorFooter().setOnClickListener(this);;
		assortListView = (ListView) findView(R.id.assort_listview);
		assortView = (AssortView) findView(R.id.assort_view);
		assortPanel = (RelativeLayout) findView(R.id.assort_panel);
		selectDialog = new FilterListController<SortSelectBean>(this.assortListView,
				this.assortView, this);
		initAdapter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_doctor_sort;
	}

	/**
	 * Posts an EmptyTypeFourteen event and takes back any search manager passed in extras, which
	 * can reset it to null.
	 */
	@Override
	public void onResume() {
		EventBus.getDefault().post(new EmptyTypeFourteen());
		doctorList.requestFocus();
		if (extras != null) {
			searchManager = (SearchManager) extras.getSerializable("SearchManager");
		}
	}

	/**
	 * Leaving the page closes the filter panel and clears tab highlighting through
	 * onNetworkChanged.
	 */
	@Override
	public void onPause() {
		onNetworkChanged();
	}

	@Override
	public void onBackPressed() {
		TopBarController.getInstance().refreshSearchBar();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.area_layout:
			MobclickAgent.onEvent(context, "doc_diqu");
			this.toggleFilter(R.id.area_layout);
			break;
		case R.id.department_layout:
			MobclickAgent.onEvent(context, "doc_keshi");
			this.toggleFilter(R.id.department_layout);
			break;
		case R.id.disease_layout:
			MobclickAgent.onEvent(context, "doc_bingzhong");
			this.toggleFilter(R.id.disease_layout);
			break;
		case R.id.sort_layout:
			MobclickAgent.onEvent(context, "doc_zhinengpaihang");
			this.toggleFilter(R.id.sort_layout);
			break;
		case R.id.filter_panel:
			// hide filter panel
			this.hideFilterPanel();
			this.resetFilterStyles();
			break;
		case R.id.retry_button:
			this.reloadDoctors(true);
			break;
		case R.id.add_doctor_layout:
		case R.id.footer_more_layout:
			// The extras bundle is reused: cleared, which drops any BangDanBean or earlier
			// entries, then refilled with only the search manager before moving to the add-doctor
			// page, or to the login page when not logged in.
			if (extras == null) {
				extras = new Bundle();
			} else {
				extras.clear();
			}
			extras.putSerializable("SearchManager", searchManager);
			
			if (AppConfig.isLoggedIn) {
				ViewNavigator.getInstance().navigateTo(AddDoctorView.class, extras, true, false);
			} else {
				ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
			}
			break;
		}
	}
	

	/**
	 * Chooses how to reload from extras: a ranking bean wins, then a search manager; with neither,
	 * the old searchKey is dropped and the list reloads with the other filters kept. Nothing
	 * happens when extras is null.
	 */
	@Override
	public void onSaveState() {
		if (extras != null) {
			rankBean = (BangDanListBean.BangDanBean) extras.getSerializable("BangDanBean");
			if (rankBean == null) {
				if (searchManager == null) {
					requestParams.remove("searchKey");
					reloadDoctors(true);
				} else {
					applySearchFilter();
				}
			} else {
				applyRankFilter();
			}
		}
	}

	/**
	 * Starts a fresh query for the ranking entry: all params are cleared; a doctor entry filters
	 * by departmentTypeId with its doctorId and labels the department tab, while other entries
	 * only schedule the delayed task when the network is up. Removing the bean from extras keeps
	 * the next onSaveState from applying it again.
	 */
	private void applyRankFilter() {

		TopBarController.getInstance().highlightTab(R.id.top_bar_tab_2);	
		resetFilterStyles();
		requestParams.clear();
        if (rankBean.isDoctor()) {
        	departmentTextView.setText(shortenName(rankBean.doctorName));
        	diseaseTextView.setText("病种");
        	diseaseKey = "";
			requestParams.put("departmentTypeId", rankBean.doctorId);
			handler.postDelayed(new DoctorSortRefreshTask(this), 500L);
		} else {
			if(NetworkUtils.isNetworkAvailable(context)) {
					handler.postDelayed(new DoctorSortDelayedTask(this), 500L);
			} 
		}
		extras.remove("BangDanBean");
	}
	
	/**
	 * Drops department and disease filters and their ids so the search key narrows the list, then
	 * reloads 50 ms later; area and order entries stay in requestParams.
	 */
	private void applySearchFilter() {
		requestParams.remove("diseaseId");
		requestParams.remove("departmentTypeId");		
		resetFilterStyles();
		departmentTextView.setText("科室");
    	diseaseTextView.setText("病种");
    	diseaseKey = "";		
    	selectedDiseaseId = null;
    	areaId = null;
    	departmentId = null;
    	orderId = null;
		collapseFilterPanel();
		requestParams.put("searchKey", searchManager.getSearchKey());
		handler.postDelayed(new DoctorSortRetryTask(this), 50); 
	}

	/**
	 * Only collapses the filter panel and resets tab styles; onPause uses it too.
	 */
	@Override
	public void onNetworkChanged() {
		collapseFilterPanel();
		resetFilterStyles();
	}

	/**
	 * Leaves search mode and clears every filter and label before reloading; the null check skips
	 * that when findViews has not yet built the request map.
	 */
	@Override
	public void onTabSelected() {
		searchManager = null;
		extras.remove("SearchManager");
		if (requestParams != null) {
			requestParams.clear();
			resetFilters();
			reloadDoctors(true);
		}
	}
	
	/**
	 * 重试加载数据
	 */
	@Override
	public void onDelayedRefresh() {
		// Sends the current parameters again without resetting paging or the refresh mode.
		requestDoctors(true);
	}

	
	/**
	 * Refresh mode empties the list and shows the message with a matching status icon in the empty
	 * layout; load-more mode keeps the rows and shows the message as a toast.
	 */
	final void showError(String message) {
		// 刷新数据
		if (refreshing) {
			doctorSortList.data.clear();
			doctorAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.VISIBLE);
			emptyHintText.setText(message);
			ImageUtils.setStatusIcon((ImageView) findView(R.id.iv_status), message);
		}

		// 加载更多
		if (loadingMore) {
			emptyLayout.setVisibility(View.GONE);
			DialogUtils.showToast(context, message);
		}
		updateEmptyState();
		finishRefresh();
	}
	
	/**
	 * Maps each sort label to an analytics event id; any other label sends no event.
	 */
	private void trackRankClick(String name) {
		if ("门:整体...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_men_zhengti");
		} else if ("门:人气...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_men_renqi");
		} else if ("门:魅力...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_men_meili");
		} else if ("门:问诊...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_men_wenzhen");
		} else if ("门:报告...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_men_baogao");
		} else if ("院:服药...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_men_fuyao");
		} else if ("院:整体...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_yuan_zhengti");
		} else if ("院:人气...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_yuan_renqi");
		} else if ("院:魅力...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_yuan_meili");
		} else if ("院:医生...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_yuan_chafang");
		} else if ("院:治疗...".equals(name)) {
			MobclickAgent.onEvent(context, "doc_yuan_zhiliao");
		}
	}
	
}
