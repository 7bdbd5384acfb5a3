/*
 * Builds a page of hot-word tags laid out in wrapping rows above a list of unsolved topics, held
 * in a sticky layout that starts hidden. onSaveState loads both while pageNumber is 0, the retry
 * buttons reload the hot words or both, and a TextHolderTwo event reloads the topics. Tapping a
 * tag passes its Display to a click listener, and searches made here open AskAndAnswerItemView.
 * showSearchBanner swaps the sticky content for a banner holding a message and a status icon.
 */
package com.valronia.views.of.askandanswer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.askandanswer.bean.AskHomeListBean;
import com.valronia.askandanswer.bean.AskHomeListBean.HotWordsBean;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.bean.DisplayListBean.Display;
import com.valronia.config.AppConfig;
import com.valronia.evaluation.TopicAdapter;
import com.valronia.event.EmptyTypeFourteen;
import com.valronia.event.TextHolderTwo;
import com.valronia.layout.view.StickyNavLayout;
import com.valronia.layout.view.XListView;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DensityUtils;
import com.valronia.view.base.BasePage;
import com.valronia.views.of.home.SearchManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskAndAnswerView extends BasePage {

	private LinearLayout hotWordsContainer;

	private TextView titleText;

	private ImageView bannerIcon;

	LinearLayout bannerLayout;

	private TextView refreshButton;

	XListView listView;

	TopicAdapter adapter;

	private TextView hotWordsRetryButton;

	StickyNavLayout stickyLayout;

	AskHomeListBean homeData;

	private LinearLayout currentRow;

	SearchManager searchManager;

	RelativeLayout contentLayout;

	RelativeLayout tabBarLayout;

	LinearLayout headerContainer;

	RelativeLayout topRow;

	public AskAndAnswerView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	int pageNumber;

	final void loadTopics() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("solveState", "0");
		// Requests page 0 of unsolved topics with the current session id; pull-to-load is disabled
		// for this list, so it never asks past this first page.
		params.put("pageNumber", "0");
		RequestSender sender = new RequestSender<TopicListBean>();
		sender.setOfflineHandler(new ListRetryListener(this));
		sender.send(context, "wenzhang/listNewWenzhang.do", params, null, new AskTopicsLoadCallback(this, context, 1200, false));
	}

	private LinearLayout createRow(LayoutParams lp) {
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(lp);
		return row;
	}

	void showSearchBanner(String error) {
		// The sticky layout is hidden whenever the banner is shown.
		stickyLayout.setVisibility(View.GONE);
		bannerLayout.setVisibility(View.VISIBLE);
		titleText.setText(error);
		com.valronia.utils.ImageUtils.setStatusIcon(bannerIcon, error);
	}

	// Lays the hot words out in rows, starting a new row when the current one is full.
	void renderHotWords(List<HotWordsBean> hotWords) {
		// Tags come from homeData.hotWords. Each tag costs its text width plus 6dp of padding and
		// 7dp of margin on each side, so text plus 26dp, against the screen width minus 20dp. When
		// the running total passes that limit, a new row starts and the total restarts at this
		// tag. Example at 3 px per dp on a 1080 px screen: the limit is 1020, a 300 px text costs
		// 378, two tags share a row (756), and a third starts a new one (1134 > 1020).
		hotWordsContainer.removeAllViews();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int windowWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

		int maxwidth = windowWidth - DensityUtils.dpToPx(context, 20f);// 标签容器有效宽度
		// Reset so that the first tag always opens a new row; a tag wider than the limit still
		// gets a row to itself.
		currentRow = null;
		float tmpWidth = 0.0f;// 累积标签长度
		for (int index = 0, len = homeData.hotWords.size(); index < len; index++) {
			String tagText = homeData.hotWords.get(index).wordName;
			Display display = homeData.hotWords.get(index).castToDisplay();
			TextView textView = createHotWordView(tagText);
			textView.setOnClickListener(new DisplayClickListener(this, display));
			float textWidth = textView.getPaint().measureText(tagText);
			tmpWidth += textWidth + DensityUtils.dpToPx(context, 6f) * 2
					+ DensityUtils.dpToPx(context, 7f) * 2;
			if (currentRow == null || tmpWidth > maxwidth) {
				currentRow = createRow(lp);
				hotWordsContainer.addView(currentRow);
				tmpWidth = textWidth + DensityUtils.dpToPx(context, 6f) * 2
						+ DensityUtils.dpToPx(context, 7f) * 2;
			}
			currentRow.addView(textView);
		}
	}

	private void loadHotWords(boolean showLoading) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("limit", "10");
		// Asks for up to 10 hot words from the page held in pageNumber.
		params.put("pageNumber", String.valueOf(pageNumber));
		RequestSender sender = new RequestSender<AskHomeListBean>();
		sender.setOfflineHandler(new LoadingStartListener(this));
		sender.send(context, "wenzhang/search2HotWords.do", params, null, new HotWordsLoadCallback(this, context, 4800, showLoading));
	}

	private TextView createHotWordView(String text) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// These 7dp margins and the 6dp horizontal padding below are the amounts renderHotWords
		// adds to each tag's width, so changing one here means changing it there too.
		lp.leftMargin = lp.rightMargin = DensityUtils.dpToPx(context, 7f);
		lp.topMargin = lp.bottomMargin = DensityUtils.dpToPx(context, 7f);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setLayoutParams(lp);
		int hPadding = DensityUtils.dpToPx(context, 6f);
		textView.setPadding(hPadding, DensityUtils.dpToPx(context, 3f), hPadding, DensityUtils.dpToPx(context, 4f));
		textView.setFocusableInTouchMode(false);
		textView.setSingleLine();
		textView.setTextSize(13f);
		textView.setTextColor(Color.parseColor("#555555"));
		textView.setBackgroundResource(R.drawable.badge_background);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	@Override
	protected SearchManager createSearchManager() {
		// Built once until onPause clears it; searches open AskAndAnswerItemView with database
		// type 10032, not this page's type 10002.
		if (searchManager == null) {
			searchManager = new SearchManager();
			searchManager.setSearchHint("可输入病种、症状");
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

	@Override
	protected void initData() {
		refreshButton.setOnClickListener(this);
		hotWordsRetryButton.setOnClickListener(this);
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		listView.setXListViewListener(new ListRefreshListener(this));
	}

	@Override
	public int getPageType() {
		return 10002;
	}

	@Override
	public String getTitle2() {
		return "你问我答";
	}

	@Override
	protected void findViews() {
		topRow = (RelativeLayout) findView(R.id.layout_title);
		hotWordsRetryButton = (TextView) findView(R.id.retry_hot_words);
		headerContainer = (LinearLayout) findView(R.id.headerContainer);
		stickyLayout = (StickyNavLayout) findView(R.id.sticky_nav_layout);
		// Tells the sticky layout that the list is its inner scrolling view.
		stickyLayout.setmInnerScrollViewId(R.id.list);
		listView = (XListView) findView(R.id.list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		titleText = (TextView) findView(R.id.txt_empty_note);
		bannerIcon = (ImageView) findView(R.id.img_empty_icon);
		bannerLayout = (LinearLayout) findView(R.id.layout_empty);
		refreshButton = (TextView) findView(R.id.retry_page);
		tabBarLayout = (RelativeLayout) findView(R.id.layout_tab_bar);
		contentLayout = (RelativeLayout) findView(R.id.layout_content);
		stickyLayout.setVisibility(View.GONE);
		hotWordsContainer = (LinearLayout) findView(R.id.hot_words_container);
		// Empty lists mean renderHotWords finds no tags, rather than null, before any response
		// arrives.
		homeData = new AskHomeListBean();
		homeData.topics = new ArrayList<>();
		homeData.hotWords = new ArrayList<HotWordsBean>();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ask_and_answer_layout;
	}

	@Override
	public void onResume() {
		// Posts an EmptyTypeFourteen event each time the page resumes.
		de.greenrobot.event.EventBus.getDefault().post(new EmptyTypeFourteen());
	}

	@Override
	public void onStart() {
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPause() {
		// Dropping the search manager makes createSearchManager build a new one the next time it
		// is called.
		searchManager = null;
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_hot_words:
			loadHotWords(true);
			break;
		// The whole-page retry reloads both the hot words and the topics, while the hot-word retry
		// reloads only the words.
		case R.id.retry_page:
			loadHotWords(true);
			loadTopics();
			break;
		}
	}

	public void onEventMainThread(TextHolderTwo event) {
		// A new search text reloads this page's topic list; the event's text itself is not used.
		loadTopics();
	}

	@Override
	public void onSaveState() {
		// Loads only while pageNumber is still 0.
		if (pageNumber == 0) {
			loadHotWords(true);
			loadTopics();
		}
	}

}
