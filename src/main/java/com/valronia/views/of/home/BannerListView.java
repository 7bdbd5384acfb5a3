/*
 * Health-knowledge list page that shows one pull-to-refresh list per category inside a tabbed
 * ViewPager. onSaveState resets the per-category maps, installs a single placeholder page with
 * HotPagerAdapter and requests a delayed refresh. onDelayedRefresh and the retry button fetch the
 * categories, and setupViewPager rebuilds one XListView per category. A category's content is
 * fetched page by page through loadCategoryContent, whose offline and response handlers are both
 * bound to the target list.
 */
package com.valronia.views.of.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.bean.BannerCategoryBean;
import com.valronia.bean.BannerContentBean;
import com.valronia.layout.view.XListView;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康养生知识
 */
public class BannerListView extends BasePage {
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	// 菊花
	ProgressBar progressBar;
	LinearLayout contentLayout;
	LinearLayout errorLayout;
	// 按钮[重试] 错误提示语句[无网络状态]
	private TextView errorText;
	private TextView retryButton;
	// 当前体验的栏目类别
	List<BannerCategoryBean.DataBean> categories;
	// viewPager 页面集合
	ArrayList<View> pageViews;
	// 顶部导航栏点击的ListView数据集合
	Map<String, List<BannerContentBean.DataBean>> contentsByCategory;
	// 顶部导航栏点击的ListView适配器对象
	BannerContentAdapter2 listAdapter;
	// 顶部导航栏点击的ListView页面状态集合
	Map<String, BannerPageState> listsByCategory;
	/**
	 * Initial paging values: the next page is 0 and the last page is -1.
	 */
	int nextPage = 0;
	int lastPage = -1;

	public BannerListView(Context context, Bundle extras, Activity current) {
		super(context, extras, current);
	}

	// 加载分类数据
	private void loadCategories() {
		RequestSender loader = new RequestSender();
		loader.setOfflineHandler(new BannerListOfflineCallback(this));
		loader.send(context, "healthy/healthyCategory.do", null, null,
				new BannerCategoryResponse(this, context, 4300, true));
	}

	// 设置viewPager的默认页面
	private void initDefaultPages() {
		pageViews = new ArrayList<View>();

		// The loop runs once, giving the pager a single empty list page, which setupViewPager
		// replaces with one page per category.
		for (int i = 0; i < 1; i++) {
			final XListView contentListView = (XListView) View.inflate(context, R.layout.xlistview, null);
			pageViews.add(contentListView);
		}
	}

	/**
	 * Requires categories to be set. It discards the old pageViews, makes a fresh list page for
	 * each category and installs a new adapter so the tab indicator can redraw its tabs; for
	 * example, 3 categories give 3 pages.
	 */
	final void setupViewPager() {

		pageViews = new ArrayList<View>();

		for (int i = 0; i < categories.size(); i++) {
			final XListView contentListView = (XListView) View.inflate(context, R.layout.xlistview, null);
			pageViews.add(contentListView);
		}

		viewPager.setAdapter(new BannerCategoryPagerAdapter(this));
		tabIndicator.notifyDataSetChanged();
	}

	/**
	 * Ends any running refresh or load-more on the list and stamps the pull header with the
	 * current time.
	 */
	void resetListView(XListView contentListView) {
		// 重置
		contentListView.stopRefresh();
		contentListView.stopLoadMore();
		// 为下拉刷新设置当前时间
		contentListView.setRefreshTime(DateTimeUtils.getCurrentTime());
	}

	/**
	 * The item-click listener and the pull listener both receive this page position; pulling up
	 * and pulling down are both enabled.
	 */
	void bindListView(XListView contentListView, int position) {
		// 页面的ListView的监听事件绑定
		contentListView.setOnItemClickListener(new BannerContentItemClickListener(this, position));
		// 是否可以拉动ListView界面
		contentListView.setPullLoadEnable(true);
		contentListView.setPullRefreshEnable(true);
		contentListView.setXListViewListener(new BannerListRefreshListener(this, position));
	}

	/**
	 * Shows the error layout with the message and picks its icon from the same message text
	 * through ImageUtils. It also hides the spinner and shows the message as a toast.
	 */
	void showError(String msg) {
		errorLayout.setVisibility(View.VISIBLE);
		errorText.setText(msg);
		ImageView errorImage = (ImageView) findView(R.id.include_error_image);
		ImageUtils.setStatusIcon(errorImage, msg);
		progressBar.setVisibility(View.GONE);
		DialogUtils.showToast(context, msg);
	}

	// 加载内容区别数据:
	final void loadCategoryContent(String categoryId, XListView contentListView,
			int page, boolean showWait) {
		// pageNumber is sent as a decimal string, so page 2 becomes "2". The offline handler and
		// the response handler both get contentListView, so results and failures land on that
		// list; showWait and categoryId are passed to the response handler.
		RequestSender sender = new RequestSender();
		Map<String, String> params = new HashMap<String, String>();
		params.put("categoryId", categoryId);
		params.put("pageNumber", "" + page);
		sender.setOfflineHandler(new BannerListNetCallback(this, contentListView));
		sender.send(
				context,
				"healthy/healthyCategoryContent.do",
				params,
				null,
				new BannerContentResponse(this, context, 4400, false, contentListView,
						showWait, categoryId));
	}

	@Override
	protected void initData() {
		retryButton.setOnClickListener(this);
	}

	@Override
	public int getPageType() {
		return 10077;
	}

	@Override
	public String getTitle2() {
		return "健康养生知识";
	}

	@Override
	protected void findViews() {
		viewPager = (ViewPager) findView(R.id.viewPager);
		tabIndicator = (TabPageIndicator) findView(R.id.indicator);
		progressBar = (ProgressBar) findView(R.id.include_progressbar);
		errorLayout = (LinearLayout) findView(R.id.include_error_layout);
		contentLayout = (LinearLayout) findView(R.id.content_layout);
		errorText = (TextView) findView(R.id.include_error_text);
		retryButton = (TextView) findView(R.id.include_error_button);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.banner_list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 重试
		case R.id.include_error_button:
			// Retry repeats only the category request.
			loadCategories();
			break;

		}
	}

	@Override
	public void onSaveState() {
		// Fresh maps drop any content and list state kept from an earlier visit.
		contentsByCategory = new HashMap<String, List<BannerContentBean.DataBean>>();
		listsByCategory = new HashMap<String, BannerPageState>();

		initDefaultPages();

		viewPager.setAdapter(new HotPagerAdapter(this));
		// Binding the indicator to the pager here lets setupViewPager later refresh the tabs with
		// notifyDataSetChanged.
		tabIndicator.setViewPager(viewPager);
		refreshAfter(500);
	}

	@Override
	public void onDelayedRefresh() {
		loadCategories();
	}

}
