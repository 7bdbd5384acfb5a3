/*
 * Shows topics that match a search key on two ViewPager pages: unsolved topics (solveState 0) and
 * solved topics (solveState 1), each an XListView with pull-to-refresh and load-more. findViews
 * builds the request maps, both pages and their adapters, and initData then wires clicks, page
 * changes and list listeners, so initData depends on findViews having run. Both lists post to the
 * same topic-list endpoint with the search key from display, and their load and error handlers use
 * the refreshing and loading-more flags to replace or append. The solved page loads only when
 * first shown, and new searches or events reset that.
 */
package com.valronia.views.of.askandanswer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.askandanswer.bean.TopicListBean.Topic;
import com.valronia.bean.DisplayListBean;
import com.valronia.bean.UnhealthyListBean.UnhealthyBean;
import com.valronia.config.AppConfig;
import com.valronia.evaluation.ViewHolder;
import com.valronia.event.EmptyTypeTwo;
import com.valronia.event.TextHolderThree;
import com.valronia.event.TextHolderTwo;
import com.valronia.layout.view.ItemLongClickListener;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.home.SearchManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskAndAnswerItemView extends BasePage implements OnPageChangeListener, XListViewListener, ItemLongClickListener {
	private TextView tabText1;

	private TextView tabText2;

	private View tabIndicator1;

	private View tabIndicator2;

	private ViewPager viewPager;

	private PagerAdapter pagerAdapter;

	private LinearLayout emptyLayout1;

	private ImageView emptyIcon1;

	private TextView emptyText1;

	private TextView retryButton1;

	private LinearLayout emptyLayout2;

	private ImageView emptyIcon2;

	private TextView emptyText2;

	private TextView retryButton2;

	XListView unsolvedListView;

	XListView solvedListView;

	List<View> pageViews;

	private List<Topic> unsolvedTopics;

	private List<Topic> solvedTopics;

	private TopicItemAdapter unsolvedAdapter;

	private TopicItemAdapter solvedAdapter;

	/**
	 * These maps are reused across requests: a load-more changes only pageNumber, while searchKey
	 * and solveState are written again before each send.
	 */
	private Map<String, String> unsolvedParams;

	private Map<String, String> solvedParams;

	/**
	 * reloadUnsolved sets this to -1, which never equals page number 1, so onLoadMore keeps
	 * requesting until the two values match.
	 */
	int unsolvedLastPage = -1;

	int unsolvedPageNumber;

	int solvedLastPage = -1;

	int solvedPageNumber;

	DisplayListBean.Display display;

	/**
	 * After reloadUnsolved or onLoadMore exactly one of refreshingUnsolved and loadingMoreUnsolved
	 * is true, and the result handlers read them to choose between replacing and appending; it
	 * starts true so that a first response replaces.
	 */
	private boolean refreshingUnsolved = true;

	private boolean loadingMoreUnsolved;

	private boolean refreshingSolved = true;

	private boolean loadingMoreSolved;

	/**
	 * True while the solved list still needs its first load for the current search; opening the
	 * second tab or page 1 loads it and clears the flag, and search events set it again.
	 */
	private boolean firstLoadPending = true;

	/**
	 * A TextHolderThree event rewrites this topic's comment count, so it must be non-null when
	 * that event arrives.
	 */
	Topic currentTopic;

	SearchManager searchManager;

	public AskAndAnswerItemView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	private void resetTabColors() {
		tabText1.setTextColor(Color.parseColor("#9a9a9a"));
		tabIndicator1.setBackgroundColor(Color.parseColor("#00ffffff"));
		tabText2.setTextColor(Color.parseColor("#9a9a9a"));
		tabIndicator2.setBackgroundColor(Color.parseColor("#00ffffff"));
	}

	private void initPageViews() {
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		// The order in which the pages are added to pageViews, unsolved then solved, matches the
		// page indices that onClick and onPageSelected use.
		RelativeLayout unsolvedLayout = (RelativeLayout) inflater.inflate(R.layout.item_view_unsolved, null);
		RelativeLayout solvedLayout = (RelativeLayout) inflater.inflate(R.layout.item_view_tag, null);
		unsolvedListView = (XListView) unsolvedLayout.findViewById(R.id.list_unsolved);
		unsolvedListView.setmCanItemLongClick(true);
		unsolvedListView.setPullRefreshEnable(true);
		unsolvedListView.setPullLoadEnable(true);
		// The load-more footer starts hidden; updateUnsolvedFooter and updateSolvedFooter show the
		// footer once their list has rows.
		unsolvedListView.getmFooterView().showLoadMore(View.GONE, null);
		emptyIcon1 = (ImageView) unsolvedLayout.findViewById(R.id.img_empty_icon);
		emptyText1 = (TextView) unsolvedLayout.findViewById(R.id.txt_empty_note);
		emptyLayout1 = (LinearLayout) unsolvedLayout.findViewById(R.id.layout_empty);
		retryButton1 = (TextView) unsolvedLayout.findViewById(R.id.retry_unsolved);
		solvedListView = (XListView) solvedLayout.findViewById(R.id.list_solved);
		emptyIcon2 = (ImageView) solvedLayout.findViewById(R.id.img_empty_icon);
		emptyText2 = (TextView) solvedLayout.findViewById(R.id.txt_empty_note);
		emptyLayout2 = (LinearLayout) solvedLayout.findViewById(R.id.layout_empty);
		retryButton2 = (TextView) solvedLayout.findViewById(R.id.retry_solved);
		solvedListView.setmCanItemLongClick(true);
		solvedListView.setPullRefreshEnable(true);
		solvedListView.setPullLoadEnable(true);
		solvedListView.getmFooterView().showLoadMore(View.GONE, null);
		pageViews.add(unsolvedLayout);
		pageViews.add(solvedLayout);
		pagerAdapter = new AskAndAnswerPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	private void initListAdapters() {
		// Unsolved topics.
		unsolvedTopics = new ArrayList<Topic>();
		unsolvedAdapter = new TopicItemAdapter(this, context, unsolvedTopics, R.layout.topic_list_item);
		unsolvedListView.setAdapter(unsolvedAdapter);
		// The list is still empty here, so this hides the footer and no load-more prompt appears
		// before any data arrives.
		updateUnsolvedFooter();
		// Solved topics.
		solvedTopics = new ArrayList<Topic>();
		solvedAdapter = new TopicItemAdapter(this, context, solvedTopics, R.layout.topic_list_item);
		solvedListView.setAdapter(solvedAdapter);
		updateSolvedFooter();
	}

	private void selectTab(int tabId) {
		resetTabColors();
		switch (tabId) {
		case R.id.ask_and_answer_tab_title_text1:
			tabText1.setTextColor(Color.parseColor("#333333"));
			tabIndicator1.setBackgroundColor(Color.parseColor("#0091E4"));
			break;
		case R.id.ask_and_answer_tab_title_text2:
			tabText2.setTextColor(Color.parseColor("#333333"));
			tabIndicator2.setBackgroundColor(Color.parseColor("#0091E4"));
			break;
		}
	}

	/**
	 * On a refresh the rows are replaced and the list scrolls to the top; on a load-more the new
	 * rows are appended. In both cases the empty layout is hidden, the footer follows the new
	 * count, and the list's indicators are stopped.
	 */
	void onUnsolvedLoaded(TopicListBean response) {
		if (refreshingUnsolved) {
			unsolvedTopics.clear();
			unsolvedTopics.addAll(response.data);
			unsolvedAdapter.notifyDataSetChanged();
			unsolvedListView.setSelection(0);
			emptyLayout1.setVisibility(View.GONE);
		}
		if (loadingMoreUnsolved) {
			unsolvedTopics.addAll(response.data);
			unsolvedAdapter.notifyDataSetChanged();
			emptyLayout1.setVisibility(View.GONE);
		}
		updateUnsolvedFooter();
		finishListLoad(unsolvedListView); // Finish loading!
	}

	// Shows up to two disease tags of a topic.
	void bindTags(ViewHolder viewHolder, Topic item) {
		// Example: with three tags, tags 0 and 1 are shown and the third is dropped; with none,
		// both slots are hidden, so a reused row never keeps another topic's tags.
		if (item.tagList.size() <= 0) {
			viewHolder.findView(R.id.topicTags1).setVisibility(View.GONE);
			viewHolder.findView(R.id.topicTags2).setVisibility(View.GONE);
		} else if (item.tagList.size() == 1) {
			viewHolder.findView(R.id.topicTags1).setVisibility(View.VISIBLE);
			viewHolder.findView(R.id.topicTags2).setVisibility(View.GONE);
			viewHolder.setText(R.id.topicTags1, item.tagList.get(0).diseaseName);
		} else if (item.tagList.size() >= 2) {
			viewHolder.findView(R.id.topicTags1).setVisibility(View.VISIBLE);
			viewHolder.findView(R.id.topicTags2).setVisibility(View.VISIBLE);
			viewHolder.setText(R.id.topicTags1, item.tagList.get(0).diseaseName);
			viewHolder.setText(R.id.topicTags2, item.tagList.get(1).diseaseName);
		}
	}

	/**
	 * A failed refresh empties the list and shows the error in the empty layout with a matching
	 * status icon; a failed load-more keeps the loaded rows and only shows a toast.
	 */
	void showUnsolvedError(String error) {
		if (refreshingUnsolved) {
			unsolvedTopics.clear();
			unsolvedAdapter.notifyDataSetChanged();
			emptyLayout1.setVisibility(View.VISIBLE);
			emptyText1.setText(error);
			com.valronia.utils.ImageUtils.setStatusIcon(emptyIcon1, error);
		}
		if (loadingMoreUnsolved) {
			com.valronia.utils.DialogUtils.showToast(context, error);
			emptyLayout1.setVisibility(View.GONE);
		}
		updateUnsolvedFooter();
		finishListLoad(unsolvedListView); // Finish loading!
	}

	// Solved methods:

	void onSolvedLoaded(TopicListBean response) {
		if (refreshingSolved) {
			solvedTopics.clear();
			solvedTopics.addAll(response.data);
			solvedAdapter.notifyDataSetChanged();
			solvedListView.setSelection(0);
			emptyLayout2.setVisibility(View.GONE);
		}
		if (loadingMoreSolved) {
			solvedTopics.addAll(response.data);
			solvedAdapter.notifyDataSetChanged();
			emptyLayout2.setVisibility(View.GONE);
		}
		updateSolvedFooter();
		finishListLoad(solvedListView); // Finish loading!
	}

	/**
	 * Fills the three image slots of a row from imgList, using a placeholder while each image
	 * loads. Every slot is first disabled and enabled again only if it gets an image, and slots
	 * past the image count are cleared so a reused row does not show earlier images. Example: two
	 * images fill slots 1 and 2 and empty slot 3; with three or more images, the first three are
	 * used.
	 */
	final void bindImages(ViewHolder viewHolder, Topic item) {
		ImageView image1 = (ImageView) viewHolder.findView(R.id.solved_topic_image_1);
		ImageView image2 = (ImageView) viewHolder.findView(R.id.solved_topic_image_2);
		ImageView image3 = (ImageView) viewHolder.findView(R.id.solved_topic_image_3);
		image1.setEnabled(false);
		image2.setEnabled(false);
		image3.setEnabled(false);
		switch (item.imgList.size()) {
		case 1:
			image1.setEnabled(true);
			Picasso.with(context).load(item.imgList.get(0).imgUrl).placeholder(R.drawable.default_background).into(image1);
			image2.setImageDrawable(null);
			image3.setImageDrawable(null);
			System.gc();
			break;
		case 2:
			image1.setEnabled(true);
			image2.setEnabled(true);
			Picasso.with(context).load(item.imgList.get(0).imgUrl).placeholder(R.drawable.default_background).into(image1);
			Picasso.with(context).load(item.imgList.get(1).imgUrl).placeholder(R.drawable.default_background).into(image2);
			image3.setImageDrawable(null);
			System.gc();
			break;
		default:
			image1.setEnabled(true);
			image2.setEnabled(true);
			image3.setEnabled(true);
			Picasso.with(context).load(item.imgList.get(0).imgUrl).placeholder(R.drawable.default_background).into(image1);
			Picasso.with(context).load(item.imgList.get(1).imgUrl).placeholder(R.drawable.default_background).into(image2);
			Picasso.with(context).load(item.imgList.get(2).imgUrl).placeholder(R.drawable.default_background).into(image3);
			System.gc();
			break;
		}
	}

	/**
	 * Starts the unsolved list over from page 1 as a refresh; showLoading goes to the callback and
	 * is false for pull-to-refresh but true for retry and onDelayedRefresh.
	 */
	private void reloadUnsolved(boolean showLoading) {
		refreshingUnsolved = true;
		loadingMoreUnsolved = false;
		unsolvedLastPage = -1;
		unsolvedPageNumber = 1;
		unsolvedParams.put("pageNumber", "1");
		requestUnsolvedPage(showLoading);
	}

	/**
	 * Stops whichever indicator was running, refresh or load-more, and stamps the refresh time.
	 */
	private void finishListLoad(XListView listView) {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateTimeUtils.getCurrentTime());
	}

	private void reloadSolved(boolean showLoading) {
		refreshingSolved = true;
		loadingMoreSolved = false;
		solvedLastPage = -1;
		solvedPageNumber = 1;
		solvedParams.put("pageNumber", "1");
		requestSolvedPage(showLoading);
	}

	/**
	 * Sends the same request as requestUnsolvedPage, but with solveState 1 and its own offline
	 * handler and callback types.
	 */
	private void requestSolvedPage(boolean showLoading) {
		solvedParams.put("searchKey", display.display);
		solvedParams.put("solveState", "1");
		if (AppConfig.isLoggedIn) {
			solvedParams.put("sessionId", AppConfig.sessionId);
		}
		RequestSender sender = new RequestSender<TopicListBean>();
		sender.setOfflineHandler(new AskAndAnswerItemNoNetCallback(this));
		sender.send(context, "wenzhang/listNewWenzhang.do", solvedParams, null, new TopicListCallback(this, context, 1200, showLoading));
	}

	private void requestUnsolvedPage(boolean showLoading) {
		// display is dereferenced here, so it must already be set; in this class only onSaveState
		// and the TextHolderTwo handler set it.
		unsolvedParams.put("searchKey", display.display);
		unsolvedParams.put("solveState", "0");
		if (AppConfig.isLoggedIn) {
			unsolvedParams.put("sessionId", AppConfig.sessionId);
		}
		RequestSender sender = new RequestSender<TopicListBean>();
		sender.setOfflineHandler(new AskAndAnswerNoNetCallback(this));
		sender.send(context, "wenzhang/listNewWenzhang.do", unsolvedParams, null, new ItemTopicListCallback(this, context, 1200, showLoading));
	}

	final void showSolvedError(String error) {
		if (refreshingSolved) {
			solvedTopics.clear();
			solvedAdapter.notifyDataSetChanged();
			emptyLayout2.setVisibility(View.VISIBLE);
			emptyText2.setText(error);
			com.valronia.utils.ImageUtils.setStatusIcon(emptyIcon2, error);
		}
		if (loadingMoreSolved) {
			com.valronia.utils.DialogUtils.showToast(context, error);
			emptyLayout2.setVisibility(View.GONE);
		}
		updateSolvedFooter();
		finishListLoad(solvedListView); // Finish loading!
	}

	@Override
	protected SearchManager createSearchManager() {
		// Built once and then reused; searches made from it open this same class with database
		// type 10032, the value that getPageType returns.
		if (searchManager == null) {
			searchManager = new SearchManager();
			searchManager.setSearchHint("请输入症状或病种");
			searchManager.setDatabaseType(String.valueOf(10032));
			searchManager.setAutoMatchUrl("wenzhang/autoBingzhong.do");
			searchManager.setTargetViewClazz(AskAndAnswerItemView.class);
			searchManager.setHomeView(false);
			searchManager.setTopicSearch(true);
		}
		return searchManager;
	}

	@Override
	public SearchManager getSearchManager() {
		return searchManager;
	}

	public void updateUnsolvedFooter() {
		// Called after every load and every error, so the footer always follows the current row
		// count.
		if (unsolvedAdapter.getCount() == 0) {
			unsolvedListView.hideFooter();
		} else {
			unsolvedListView.showFooter();
		}
	}

	public void updateSolvedFooter() {
		if (solvedAdapter.getCount() == 0) {
			solvedListView.hideFooter();
		} else {
			solvedListView.showFooter();
		}
	}

	@Override
	public void onRefresh(XListView listView) {
		// Both lists share this listener, so the list id decides which one reloads.
		switch (listView.getId()) {
		case R.id.list_unsolved:
			reloadUnsolved(false);
			break;
		case R.id.list_solved:
			reloadSolved(false);
			break;
		}
	}

	@Override
	public void onLoadMore(XListView listView) {
		switch (listView.getId()) {
		case R.id.list_unsolved:
			// Requests the stored page number only while it differs from the last page; otherwise
			// the indicator stops and the footer switches to its finished state.
			if (unsolvedLastPage != unsolvedPageNumber) {
				unsolvedParams.put("pageNumber", String.valueOf(unsolvedPageNumber));
				refreshingUnsolved = false;
				loadingMoreUnsolved = true;
				requestUnsolvedPage(false);
			} else {
				finishListLoad(listView);
				listView.getmFooterView().setFinishView();
			}
			break;
		case R.id.list_solved:
			if (solvedLastPage != solvedPageNumber) {
				solvedParams.put("pageNumber", String.valueOf(solvedPageNumber));
				refreshingSolved = false;
				loadingMoreSolved = true;
				requestSolvedPage(false);
			} else {
				finishListLoad(listView);
				listView.getmFooterView().setFinishView();
			}
			break;
		}
	}

	@Override
	public boolean onBeanLongClick(AdapterView<?> parent, View view, int position, long id, UnhealthyBean bean) {
		// The row item is read from the adapter view at the pressed position and reported with the
		// description carried by bean; returning true consumes the long click.
		Topic item = (Topic) parent.getItemAtPosition(position);
		reportArticle(bean.des, item.articleId);
		return true;
	}

	private void reportArticle(String des, String articleId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", AppConfig.userId);
		params.put("sessionId", AppConfig.sessionId);
		params.put("targetId", articleId);
		params.put("des", des);
		// Reports use type 1, with the topic's article id as the target.
		params.put("type", "1");
		sendReport(params);
	}

	private void sendReport(Map<String, String> params) {
		RequestSender sender = new RequestSender();
		sender.send(context, "report/reportUser.do", params, null, new ReportCallback(this, context, 0, true));
	}

	@Override
	protected void initData() {
		// Both retry buttons and both tab titles go to onClick, which tells them apart by view id.
		retryButton1.setOnClickListener(this);
		// 标题栏按钮点击事件
		tabText1.setOnClickListener(this);
		tabText2.setOnClickListener(this);
		retryButton2.setOnClickListener(this);
		findView(R.id.ask_and_answer_topic_layout).setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		solvedListView.setXListViewListener(this);
		unsolvedListView.setXListViewListener(this);
		// The two lists get different item-click listeners, but both use this class for refresh,
		// load-more and long click.
		unsolvedListView.setOnItemClickListener(new AskAndAnswerListClickListener(this));
		unsolvedListView.setXItemLongClickListener(this);
		solvedListView.setOnItemClickListener(new LatestTopicClickListener(this));
		solvedListView.setXItemLongClickListener(this);
	}

	@Override
	public int getPageType() {
		return 10032;
	}

	@Override
	public String getTitle2() {
		return "";
	}

	@Override
	protected void findViews() {
		tabText1 = (TextView) findView(R.id.ask_and_answer_tab_title_text1);
		tabText2 = (TextView) findView(R.id.ask_and_answer_tab_title_text2);
		tabIndicator1 = findView(R.id.ask_and_answer_tab_title_layout1);
		tabIndicator2 = findView(R.id.ask_and_answer_tab_title_layout2);
		viewPager = (ViewPager) findView(R.id.viewpager);
		unsolvedParams = new HashMap<String, String>();
		solvedParams = new HashMap<String, String>();
		initPageViews();
		initListAdapters();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ask_and_answer_item_layout;
	}

	@Override
	public void onResume() {
		unsolvedListView.requestFocus();
		// Clears the top bar's search key each time this page resumes.
		TopBarController.getInstance().setSearchKey("");
	}

	@Override
	public void onStart() {
		// Registering here and unregistering in onStop limits the onEventMainThread handlers to
		// the time the page is started.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPause() {
		// Closes any report dialog left open by a long click before the page leaves the
		// foreground.
		solvedListView.dismissReportDialog();
		unsolvedListView.dismissReportDialog();
	}

	@Override
	public void onDestroy() {
		unsolvedTopics.clear();
		System.gc();
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ask_and_answer_tab_title_text1:
			selectTab(R.id.ask_and_answer_tab_title_text1);
			viewPager.setCurrentItem(0);
			break;
		case R.id.ask_and_answer_tab_title_text2:
			selectTab(R.id.ask_and_answer_tab_title_text2);
			viewPager.setCurrentItem(1);
			// Lazy first load: the solved list is requested only the first time its tab opens for
			// the current search.
			if (firstLoadPending) {
				reloadSolved(true);
				firstLoadPending = false;
			}
			break;
		case R.id.ask_and_answer_topic_layout:
			// Publishing needs a login; without one, the login page opens with the same extras.
			if (AppConfig.isLoggedIn) {
				ViewNavigator.getInstance().navigateTo(PublishTopicView.class, extras, true, false);
			} else {
				ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
			}
			break;
		case R.id.retry_solved:
			reloadSolved(true);
			break;
		case R.id.retry_unsolved:
			reloadUnsolved(true);
			break;
		}
	}

	public void onEventMainThread(EmptyTypeTwo event) {
		System.out.println("AdoptEvent");
		// Schedules a delayed refresh and marks the solved list stale, so it reloads the next time
		// its tab is shown.
		refreshAfter(500);
		firstLoadPending = true;
	}

	public void onEventMainThread(TextHolderTwo event) {
		viewPager.setCurrentItem(0);
		selectTab(R.id.ask_and_answer_tab_title_text1);
		// A new search replaces display, so later requests send the event text as searchKey; the
		// view also returns to the first tab and marks the solved list stale.
		display = new DisplayListBean.Display();
		display.display = event.text;
		refreshAfter(500);
		firstLoadPending = true;
	}

	public void onEventMainThread(TextHolderThree event) {
		LogUtils.logError(event.text);
		currentTopic.commentCount = event.text;
		solvedAdapter.notifyDataSetChanged();
		// Both adapters are notified because the topic can sit in either list.
		unsolvedAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int index) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// Reads the pager's current item; swiping to page 1 triggers the same lazy solved load as
		// tapping the second tab.
		int curIndex = viewPager.getCurrentItem();
		switch (curIndex) {
		case 0:
			selectTab(R.id.ask_and_answer_tab_title_text1);
			break;
		case 1:
			selectTab(R.id.ask_and_answer_tab_title_text2);
			if (firstLoadPending) {
				reloadSolved(true);
				firstLoadPending = false;
			}
			break;
		}
	}

	@Override
	public void onSaveState() {
		if (extras != null) {
			// A SearchManager in the extras supplies the display; without one, the display extra
			// is used directly. If no display is found, nothing loads.
			searchManager = (SearchManager) extras.getSerializable("SearchManager");
			if (searchManager == null) {
				display = (DisplayListBean.Display) extras.getSerializable("display");
			} else {
				display = searchManager.getDisplay();
			}
			if (display != null) {
				// With a search found, its key goes to the top bar, the solved list is marked
				// stale, a refresh is scheduled, and the first page scrolls to its top.
				TopBarController.getInstance().setSearchKey(display.display);
				firstLoadPending = true;
				refreshAfter(500);
				viewPager.setCurrentItem(0);
				unsolvedListView.setSelection(0);
			}
		}
	}

	@Override
	public void onDelayedRefresh() {
		// Reloads only the unsolved list, with the loading indicator; the solved list waits for
		// firstLoadPending.
		reloadUnsolved(true);
	}

}
