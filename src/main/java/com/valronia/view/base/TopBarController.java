/*
 * Drives the header views of one activity through a single shared object. init binds the views and
 * sends their clicks, text edits and keyboard actions here, and update, run on each ViewNavigator
 * notification, rebuilds the header for the page now shown. showDefaultHeader hides every optional
 * part and then turns on what the page type needs; sort pages then also get refreshSearchBar.
 * Clicks go either to the current page or to ViewNavigator: a tab replaces the current page,
 * search opens SearchView, and a filter calls the page's onEvent. pageCode, the tab flags, the
 * filter flags and the saved titles persist from page to page.
 */
package com.valronia.view.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.StringUtils;
import com.valronia.views.of.department.DepartmentSortView;
import com.valronia.views.of.department.SearchView;
import com.valronia.views.of.doctor.DoctorSortView;
import com.valronia.views.of.home.SearchManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 此类负责处理页面顶部的标题栏: 返回、标题、医院/医生切换、筛选、搜索框和右侧按钮
 * Usage: 这个类是个单实例, 观察ViewNavigator, 页面切换时按页面类型设置标题栏
 */
public class TopBarController implements Observer, View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

	private static TopBarController instance;

	/**
	 * Set by init. Its layout supplies every view below, and its onKeyDown handles the back icon.
	 */
	private Activity activity;

	/**
	 * Page type of the page that showDefaultHeader last set up. onClick and update choose their
	 * branch by it, so it keeps the old value until the next showDefaultHeader.
	 */
	private int pageCode;

	/**
	 * The department tab starts selected. highlightTab keeps exactly one of the two flags true
	 * once it sees a known id, and resetTabFlags restores this start.
	 */
	private boolean departmentTab = true;

	private boolean doctorTab;

	/**
	 * At most one filter is open at a time: onFilterClick sets the other one false when it opens
	 * one, and resetFilterIcons closes both.
	 */
	private boolean provinceOpen, diseaseOpen;

	private RelativeLayout headerLayout;

	private ImageView backIcon, searchIcon, provinceIcon, diseaseIcon;

	private TextView titleView, titleText, departmentTabView, doctorTabView, provinceText, diseaseText, searchKeyText, searchButton, badge;

	private LinearLayout tabLayout, filterLayout, searchLayout;

	private EditText searchInput;

	/**
	 * Page whose title titleView shows now; showDefaultHeader files its text under it in titles
	 * when it moves to a page.
	 */
	private BasePage titledPage;

	/**
	 * Keyed by page instance, not by type, and read only when a page's getTitle2 is empty. Each
	 * time a page is left, its entry is overwritten.
	 */
	private final Map<BasePage, CharSequence> titles = new HashMap<>();

	private TopBarController() {
	}

	public static TopBarController getInstance() {
		if (instance == null) {
			instance = new TopBarController();
		}
		return instance;
	}

	/***
	 * 初始化。获取HomeActivity布局中的标题栏元素
	 */
	public void init(Activity activity) {
		// Every view field is null until this runs, so it must come before any other header call.
		// Each call rebinds all views and listeners to the given activity.
		this.activity = activity;
		headerLayout = (RelativeLayout) activity.findViewById(R.id.top_bar);
		backIcon = (ImageView) activity.findViewById(R.id.top_bar_back);
		titleView = (TextView) activity.findViewById(R.id.top_bar_title);
		tabLayout = (LinearLayout) activity.findViewById(R.id.top_bar_tabs);
		departmentTabView = (TextView) activity.findViewById(R.id.top_department);
		doctorTabView = (TextView) activity.findViewById(R.id.top_doctor);
		filterLayout = (LinearLayout) activity.findViewById(R.id.top_filter_layout);
		provinceText = (TextView) activity.findViewById(R.id.province_text);
		provinceIcon = (ImageView) activity.findViewById(R.id.province_icon);
		diseaseText = (TextView) activity.findViewById(R.id.disease_text);
		diseaseIcon = (ImageView) activity.findViewById(R.id.disease_icon);
		searchLayout = (LinearLayout) activity.findViewById(R.id.top_search_layout);
		searchInput = (EditText) activity.findViewById(R.id.top_search_input);
		searchKeyText = (TextView) activity.findViewById(R.id.top_search_key);
		searchButton = (TextView) activity.findViewById(R.id.search_btn);
		titleText = (TextView) activity.findViewById(R.id.top_bar_action);
		searchIcon = (ImageView) activity.findViewById(R.id.top_bar_search);
		badge = (TextView) activity.findViewById(R.id.top_bar_badge);
		// 状态栏透明时标题栏让出状态栏的高度
		if (Build.VERSION.SDK_INT >= 19) {
			headerLayout.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);
		}
		// All clickable parts share onClick, which dispatches on the view id. The province and
		// disease layouts are bound by id only and have no fields.
		backIcon.setOnClickListener(this);
		departmentTabView.setOnClickListener(this);
		doctorTabView.setOnClickListener(this);
		activity.findViewById(R.id.top_province_layout).setOnClickListener(this);
		activity.findViewById(R.id.top_disease_layout).setOnClickListener(this);
		searchKeyText.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		searchInput.addTextChangedListener(this);
		searchInput.setOnEditorActionListener(this);
	}

	/**
	 * Null before the first navigation and after ViewNavigator.reset. update and afterTextChanged
	 * check for that; the other callers assume a page is showing.
	 */
	private BasePage currentPage() {
		return ViewNavigator.getInstance().getCurrentView();
	}

	private static boolean isSortPage(int code) {
		return code == 10003 || code == 10070 || code == 10006 || code == 10071;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (currentPage() != null) {
			showDefaultHeader();
			// Runs after the defaults, so a sort page with an active search gets its search key
			// and the "取消" action in place of the tabs.
			if (isSortPage(pageCode)) {
				refreshSearchBar();
			}
		}
	}

	public int getPageCode() {
		return pageCode;
	}

	/**
	 * 按当前页面的类型显示标题栏的默认内容
	 */
	public void showDefaultHeader() {
		// Uses the page at once, so calling this with no page showing throws NullPointerException.
		BasePage page = currentPage();
		pageCode = page.getPageType();
		headerLayout.setVisibility(View.VISIBLE);
		// navigateTo marks tab-root pages ready, so those pages hide the back icon. Other pages
		// show it when isBackEnabled allows.
		backIcon.setVisibility(page.isBackEnabled() && !page.isReady() ? View.VISIBLE : View.GONE);
		titleView.setVisibility(View.VISIBLE);
		// 标题为空的页面自己设置标题(onSaveState)，返回到它时恢复它离开时的标题
		if (titledPage != null) {
			titles.put(titledPage, titleView.getText());
		}
		titledPage = page;
		String title = page.getTitle2();
		// Unless the title is empty and a saved entry exists, the value of getTitle2 is shown as
		// it is.
		titleView.setText(StringUtils.isEmpty(title) && titles.containsKey(page) ? titles.get(page) : title);
		// Every optional part is hidden first, so each case below only turns on what its page type
		// needs. Page types without a case keep just the title and possibly the back icon.
		tabLayout.setVisibility(View.GONE);
		filterLayout.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
		searchInput.setVisibility(View.GONE);
		searchKeyText.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		searchIcon.setVisibility(View.GONE);
		hideTitle();
		// Only page type 10001 keeps a badge that setBadgeCount set earlier.
		if (pageCode != 10001) {
			hideBadge();
		}
		switch (pageCode) {
			case 10002:
				searchIcon.setVisibility(View.VISIBLE);
				break;
			case 10003:
			case 10070:
			case 10006:
			case 10071:
				titleView.setVisibility(View.GONE);
				tabLayout.setVisibility(View.VISIBLE);
				searchIcon.setVisibility(View.VISIBLE);
				// 10003 and 10070 select the department tab; 10006 and 10071 select the doctor
				// tab.
				highlightTab(pageCode == 10003 || pageCode == 10070 ? R.id.top_department : R.id.top_doctor);
				break;
			case 10075:
				titleView.setVisibility(View.GONE);
				filterLayout.setVisibility(View.VISIBLE);
				// Entering this page always starts with both filters closed.
				resetFilterIcons();
				break;
			case 10042:
				titleView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				searchInput.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.VISIBLE);
				break;
			case 10032:
				titleView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				searchKeyText.setVisibility(View.VISIBLE);
				break;
			// The two right-side texts below reach the page through onClick's top_bar_action
			// branch, which calls onTabSelected.
			case 10035:
				showTitleText("收藏");
				break;
			case 10074:
				showTitleText("导航");
				break;
		}
	}

	/**
	 * 医院/医生评价页: 有搜索条件时显示搜索词和"取消"，否则显示切换标签
	 */
	public void refreshSearchBar() {
		BasePage page = currentPage();
		// Uses the page's own SearchManager first. Otherwise it takes the one under the
		// "SearchManager" key in the page's extras, the same key openSearch writes; goBack with a
		// bundle holding that key puts it there.
		SearchManager manager = page.getSearchManager();
		if (manager == null && page.getExtras() != null) {
			manager = (SearchManager) page.getExtras().getSerializable("SearchManager");
		}
		boolean searching = manager != null && manager.isHasSearch();
		// The four views flip together: either the tabs and search icon show, or the search bar
		// with the key text.
		tabLayout.setVisibility(searching ? View.GONE : View.VISIBLE);
		searchIcon.setVisibility(searching ? View.GONE : View.VISIBLE);
		searchLayout.setVisibility(searching ? View.VISIBLE : View.GONE);
		searchKeyText.setVisibility(searching ? View.VISIBLE : View.GONE);
		if (searching) {
			searchKeyText.setText(manager.getSearchKey());
			// Clicking this runs the page's onTabSelected and then this method again, so the
			// header follows whatever the page did to its search.
			showTitleText("取消");
		} else {
			hideTitle();
		}
	}

	public void hideHeader() {
		headerLayout.setVisibility(View.GONE);
	}

	public View getHeaderLayout() {
		return headerLayout;
	}

	public View getBackIcon() {
		return backIcon;
	}

	/**
	 * setTitle and setSubtitle write the same view. This runtime text is what showDefaultHeader
	 * saves into titles when the page is left.
	 */
	public void setSubtitle(String subtitle) {
		titleView.setText(subtitle);
	}

	public void setTitle(String title) {
		setSubtitle(title);
	}

	/**
	 * 右侧的文字按钮
	 */
	public TextView getTitleText() {
		return titleText;
	}

	public void showTitleText(String text) {
		titleText.setText(text);
		// Also makes the view clickable, so its clicks reach onClick's top_bar_action branch.
		titleText.setClickable(true);
		titleText.setVisibility(View.VISIBLE);
	}

	public void hideTitle() {
		titleText.setVisibility(View.GONE);
	}

	public EditText getSearchInput() {
		return searchInput;
	}

	public void setSearchKey(String key) {
		searchKeyText.setText(key);
	}

	public void showHeaderView(String key) {
		// Shows the key without touching the tabs or the right-side text, unlike refreshSearchBar.
		setSearchKey(key);
		searchLayout.setVisibility(View.VISIBLE);
		searchKeyText.setVisibility(View.VISIBLE);
	}

	public void setBadgeCount(String count) {
		badge.setVisibility(View.VISIBLE);
		// count must parse as an int, or Integer.parseInt throws NumberFormatException. "150"
		// shows "99+", while "42" shows as it is.
		badge.setText(Integer.parseInt(count) > 99 ? "99+" : count);
	}

	public void hideBadge() {
		badge.setVisibility(View.GONE);
	}

	public boolean isDepartmentTab() {
		return departmentTab;
	}

	public boolean isDoctorTab() {
		return doctorTab;
	}

	/**
	 * Only the flags change; the tab colours stay until the next highlightTab repaints them.
	 */
	public void resetTabFlags() {
		departmentTab = true;
		doctorTab = false;
	}

	/**
	 * 选中医院或医生标签: top_department/department 为医院, top_doctor/doctor/top_bar_tab_2 为医生
	 */
	public void highlightTab(int viewId) {
		// Any other id leaves the flags as they are, but both tabs are still repainted from them.
		if (viewId == R.id.top_department || viewId == R.id.department) {
			departmentTab = true;
			doctorTab = false;
		} else if (viewId == R.id.top_doctor || viewId == R.id.doctor || viewId == R.id.top_bar_tab_2) {
			departmentTab = false;
			doctorTab = true;
		}
		paintTab(departmentTabView, departmentTab);
		paintTab(doctorTabView, doctorTab);
	}

	public void setCheckedId(int viewId) {
		highlightTab(viewId);
	}

	/**
	 * A selected tab gets a white background with #0091E4 text; an unselected one gets the
	 * reverse.
	 */
	private void paintTab(TextView tab, boolean selected) {
		tab.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#0091E4"));
		tab.setTextColor(selected ? Color.parseColor("#0091E4") : Color.WHITE);
	}

	public void setProvince(String province) {
		provinceText.setText(province);
	}

	public void setDisease(String disease) {
		diseaseText.setText(disease);
	}

	/**
	 * 打开或关闭地区(province_icon)或病种(disease_icon)筛选，并通知当前页面 onEvent("province"|"disease", 是否打开)
	 */
	public void onFilterClick(int viewId) {
		// Any id other than province_icon counts as disease. With province closed and disease
		// open, a province click makes open true, so provinceOpen becomes true, diseaseOpen false,
		// and the page gets ("province", true). A second province click closes both and sends
		// ("province", false).
		boolean province = viewId == R.id.province_icon;
		boolean open = province ? !provinceOpen : !diseaseOpen;
		provinceOpen = province && open;
		diseaseOpen = !province && open;
		provinceIcon.setImageResource(provinceOpen ? R.drawable.home_filter_open : R.drawable.home_filter_closed);
		diseaseIcon.setImageResource(diseaseOpen ? R.drawable.home_filter_open : R.drawable.home_filter_closed);
		currentPage().onEvent(province ? "province" : "disease", open);
	}

	public void resetFilterIcons() {
		provinceOpen = false;
		diseaseOpen = false;
		provinceIcon.setImageResource(R.drawable.home_filter_closed);
		diseaseIcon.setImageResource(R.drawable.home_filter_closed);
	}

	/**
	 * 打开搜索页，搜索条件由当前页面创建
	 */
	private void openSearch() {
		// A null manager opens nothing. SearchView goes into history without being a tab root, so
		// going back returns here.
		SearchManager manager = currentPage().createSearchManager();
		if (manager != null) {
			Bundle extras = new Bundle();
			extras.putSerializable("SearchManager", manager);
			ViewNavigator.getInstance().navigateTo(SearchView.class, extras, true, false);
		}
	}

	/**
	 * 在医院评价和医生评价之间切换，替换历史中的当前页面
	 */
	private void switchTab(Class<? extends BasePage> clazz, int tabId) {
		BasePage page = currentPage();
		// A click on the tab of the page already shown does nothing.
		if (page.getClass() != clazz) {
			highlightTab(tabId);
			// Removing the current page from the head of history lets the sibling page take its
			// place, so going back from the sibling reaches the page before both of them.
			// navigateTo clears history anyway when AppConfig.isHospitalTab is true.
			if (page.pageName.equals(ViewNavigator.getInstance().getHistory().getFirst())) {
				ViewNavigator.getInstance().getHistory().removeFirst();
			}
			ViewNavigator.getInstance().navigateTo(clazz, null, true, AppConfig.isHospitalTab);
		}
	}

	@Override
	public void onClick(View v) {
		BasePage page = currentPage();
		switch (v.getId()) {
			case R.id.top_bar_back:
				// 与返回键相同: 未保存的输入、搜索和网页内的返回都由HomeActivity处理
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				break;
			case R.id.top_department:
				switchTab(DepartmentSortView.class, R.id.top_department);
				break;
			case R.id.top_doctor:
				switchTab(DoctorSortView.class, R.id.top_doctor);
				break;
			case R.id.top_province_layout:
				onFilterClick(R.id.province_icon);
				break;
			case R.id.top_disease_layout:
				onFilterClick(R.id.disease_icon);
				break;
			case R.id.top_bar_search:
			case R.id.top_search_key:
				openSearch();
				break;
			case R.id.top_bar_action:
				// 网页页面的右侧按钮是分享, 其他页面交给onTabSelected(收藏、导航、取消搜索)
				if (pageCode == 10076 || pageCode == 10079) {
					page.onHide();
				} else {
					page.onTabSelected();
					// On sort pages the search bar is read again after onTabSelected, so any
					// change the page made to its search shows at once.
					if (isSortPage(pageCode)) {
						refreshSearchBar();
					}
				}
				break;
			default:
				// search_btn: 由页面自己处理(SearchView)
				page.onClick(v);
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (currentPage() != null) {
			// The first argument is true exactly when the field is empty, for example after the
			// last character is deleted.
			currentPage().onInputChanged(s.length() == 0, s);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			// The text is trimmed before the page sees it, so "  abc " arrives as "abc".
			currentPage().onTextChanged(v.getText().toString().trim());
			return true;
		}
		return false;
	}
}
