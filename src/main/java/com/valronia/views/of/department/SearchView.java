/*
 * Runs the search page: it shows local history while the input is empty, remote suggestions while
 * typing, and a panel of hot-word chips. onResume reads a SearchManager from extras, which
 * supplies the hint, the history database type, the auto-match URL and the result view to open;
 * without it no history is loaded. onInputChanged switches between the history and result panels
 * and throttles searchRemote to one request per 200 ms. onTextChanged, reached from the search
 * button, searchWord and the list clicks, stores the key in the SearchManager, navigates to its
 * target view and records the term in history if it is new. showHotWords and showWordList lay the
 * chips out in rows that wrap by measured width.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.askandanswer.bean.AskHomeListBean;
import com.valronia.bean.DisplayListBean;
import com.valronia.bean.SearchViewListHotBean;
import com.valronia.net.http.RequestSender;
import com.valronia.storage.SearchHistoryDao;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.home.SearchManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class SearchView extends BasePage {
    
    // 搜索历史
    SearchHistoryDao historyDao;
    // 搜索下拉历史数据
    List<String> historyList;
    // 搜索下拉历史数据适配器
    HistoryListAdapter historyAdapter;
    ListView historyListView;
    // 搜索结果展示
    DisplayListBean searchResults;
    ListView resultListView;
    String databaseType;
    // 搜索结果展示适配器
    DisplayListAdapter resultAdapter;
    // 获取分页功能
    final private String firstPage = "1";
    final private String pageLimit = "30";
    
    private ScrollView scrollView;
    LinearLayout historyLayout;
    private LinearLayout clearLayout;
    private TextView clearHistoryButton;
    private SearchManager searchManager;
    private RelativeLayout titleLayout;
    private LinearLayout hotWordsContainer;//热门搜索
    private LinearLayout currentRow;
    private Map<String, String> requestParams;
    /**
     * Read from extras in onResume.
     */
    AskHomeListBean hotWordsBean;
    /**
     * 标题字样
     */
    TextView titleText;
    /**
     * 进度
     */
    ProgressBar progressBar;
    /**
     * Time of the last remote suggestion request, in milliseconds. It drives the 200 ms throttle
     * in onInputChanged.
     */
    private long lastSearchTime;//最后一次搜索时间
    EditText searchInput;
    
    public SearchView(Context context, Bundle extras, Activity activity) {
        super(context, extras, activity);
    }
    @Override
    public boolean isSwipeEnabled() {
        // Swipe gestures and the back action are both turned off for this page.
        return false;
    }
    @Override
    public boolean isBackEnabled() {
        return false;
    }
    @Override
    public void onInputChanged(boolean layoutIsEmpty, Editable s) {
        // An empty box brings back the history list and its clear bar, and hides results, title
        // and spinner.
        if (layoutIsEmpty) {
            resultListView.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            clearLayout.setVisibility(View.VISIBLE);
        } else {
            LogUtils.logError("在搜索" + s.toString());
            titleLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            clearLayout.setVisibility(View.GONE);           
            // Throttles remote suggestions. A keystroke within 200 ms of the last search sends no
            // request at once; the text as it then stands is searched 200 ms later.
            searchInput.removeCallbacks(lateSearch);
            if ((System.currentTimeMillis() - lastSearchTime) > 200){
                lastSearchTime = System.currentTimeMillis();
                searchRemote(s.toString().trim(), searchManager.getAutoMatchUrl());
                progressBar.setVisibility(View.VISIBLE);
            } else {
                // Because removeCallbacks above drops any pending run, only the newest keystroke
                // in a burst is searched. Example: a search at t=0 and keys at 100 and 150 ms
                // leave one run due at 350 ms. That run re-enters here, finds 350 > 200, and
                // searches the text as it then is.
                searchInput.postDelayed(lateSearch, 200);
            }
        }
    }

    /**
     * Re-reads the live input, so if the box was emptied while the run was waiting, the history
     * panel is shown instead of searching.
     */
    private final Runnable lateSearch = new Runnable() {
        @Override
        public void run() {
            onInputChanged(searchInput.length() == 0, searchInput.getText());
        }
    };
    
    /**
     * Always asks for page "1" with a limit of "30", using the auto-match URL as the request tag.
     * It reuses requestParams, so the previous query is overwritten.
     */
    private void searchRemote(String text, String tag){
        requestParams.put("q", text);
        requestParams.put("currpage", "1");
        requestParams.put("limit", "30");
        
        new RequestSender<>().send(context, tag, requestParams, null, new DisplayListCallback(this, context, 2700, false));
    }

    void searchWord(String text) {
        onTextChanged(text);
    }
    
    @Override
    protected void initData() {
        clearHistoryButton.setOnClickListener(this);
        historyListView
                .setOnItemClickListener(new SearchSuggestionClickListener(this));
        resultListView.setOnItemClickListener(new DisplayItemClickListener(this));
    }

    @Override
    public int getPageType() {
        return 10042;
    }

    @Override
    public String getTitle2() {
        return "";
    }

	@Override
	public void onTextChanged(String text) {
		// A null text does nothing. Otherwise the key is stored in the SearchManager, which is
		// passed in extras to the target view before the term is saved.
		if (text != null) {
			if (extras == null) {
				extras = new Bundle();
			}
			searchManager.setSearchKey(text);
			searchManager.setHasSearch(true);
			extras.putSerializable("SearchManager", searchManager);
			ViewNavigator.getInstance().navigateTo(searchManager.getTargetViewClazz(), extras, false, searchManager.isHomeView());
			
			//添加历史记录
			boolean exists = historyDao.exists(text, databaseType);
			if (!exists) {
				historyDao.insert(text, databaseType);
			}
		}
	}
    
    @Override
    protected void findViews() {    	
    	hotWordsContainer = (LinearLayout) findView(R.id.containerLayout);
        titleText = (TextView) findView(R.id.title_text_id);
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        progressBar = (ProgressBar) findView(R.id.progress_bar_id);
        historyLayout = (LinearLayout) findView(R.id.history_layout_id);
        // The input belongs to the shared top bar, not to this page's layout.
        searchInput = TopBarController.getInstance().getSearchInput();
        historyListView = (ListView) findView(R.id.search_history_id);
        scrollView = (ScrollView) findView(R.id.scroll_id);
        clearHistoryButton = (TextView) findView(R.id.clear_history_button_id);
        clearLayout = (LinearLayout) findView(R.id.clear_layout_id);
        resultListView = (ListView) findView(R.id.search_result_id);
        
        historyDao = new SearchHistoryDao(context);
        historyList = new ArrayList<String>();
        historyAdapter = new HistoryListAdapter(this, context, historyList,
                R.layout.select_history_dropdown_list);
        historyListView.setAdapter(historyAdapter);
        
        requestParams = new HashMap<String, String>();
        searchResults = new DisplayListBean();
        searchResults.data = new ArrayList<>();
        resultAdapter = new DisplayListAdapter(this, context, searchResults.data,R.layout.home_service_list_item);
        resultListView.setAdapter(resultAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_page;
    }

    @Override
	public void onResume() {
		
	  	// Each time the page reappears it focuses and empties the input, and drops the previous
	  	// SearchManager so that only the one now in extras is used.
	  	searchInput.setFocusable(true);
	  	searchInput.setFocusableInTouchMode(true);	  	
	  	searchInput.requestFocus();
	  	searchInput.getText().clear();
	  	titleLayout.setVisibility(View.GONE);
	  	searchManager=null;
		if (extras != null) {
			hotWordsBean = (AskHomeListBean) extras.getSerializable("hotWords");	
			searchManager = (SearchManager) extras.getSerializable("SearchManager");
			if (searchManager != null) {
				searchInput.setHint(searchManager.getSearchHint());
				databaseType = searchManager.getDatabaseType();
				resultListView.setVisibility(View.GONE);
				// historyList is cleared in onPause, so this addAll does not duplicate entries
				// when the page comes back.
				historyList.addAll(historyDao.querySearchHistory(databaseType, "0", "50"));
				historyAdapter.notifyDataSetChanged();
				updateHistoryVisibility();
				// Scheduled on a Timer thread to run 500 ms later.
				new Timer().schedule(new ShowKeyboardTask(this), 500);
			}
		}
	}

    @Override
    public void onPause() {        
        // Cancels a pending throttled search so that it cannot fire after the page has left.
        searchInput.removeCallbacks(lateSearch);
        historyList.clear();
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// The search button submits the trimmed text.
			onTextChanged(searchInput.getText().toString().trim());
			break;
		case R.id.clear_history_button_id:
			showClearHistoryDialog();
			break;
		default:
			break;
		}
	}
    
    
    /**
     * 显示热门搜索词
     */    
    void showHotWords(List<AskHomeListBean.HotWordsBean> hotWords) {
        // Chips fill rows left to right. containerWidth is the screen width minus 20 dp, and each
        // chip counts as its text width plus 2×6 dp padding and 2×7 dp margins. When the running
        // sum passes the width, a new row starts with sum reset to that chip's width. Example: a
        // width of 340 px and chips of 120 px each put two chips on the first row; the third
        // reaches 360 and opens a second row at 120.
        hotWordsContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int containerWidth = activity.getWindowManager().getDefaultDisplay().getWidth()-DensityUtils.dipToPx(context, 20f);
        currentRow = null;
        float sum = 0;
        for (int i = 0, size = hotWords.size(); i < size; i++) {
            String name = hotWords.get(i).wordName;
            TextView wordView = createWordView(name);
            wordView.setOnClickListener(new HotTopicClickListener(this,name));
            float wordWidth = wordView.getPaint().measureText(name)
                    + DensityUtils.dipToPx(context, 6f) * 2;            
            float itemWidth = wordWidth + DensityUtils.dipToPx(context, 7f) * 2;
            sum += itemWidth;
            if (currentRow == null || sum > containerWidth) {
                currentRow = createRow(params);
                hotWordsContainer.addView(currentRow);
                sum = itemWidth;
            }
            
            currentRow.addView(wordView);
        }
    }
    
    private LinearLayout createRow(
            LinearLayout.LayoutParams params) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(params);
        return row;
    }
    
    // 按 wordType 筛选热词
    List<SearchViewListHotBean.SearchViewHotBean> filterByWordType(List<SearchViewListHotBean.SearchViewHotBean> bnames,String tag)
    {
    	// Keeps words with wordType "1" or "2" and drops all others. A tag of "1" returns the
    	// type-1 words, and any other tag, null included, returns the type-2 words.
    	List<SearchViewListHotBean.SearchViewHotBean> firstTypeWords = new ArrayList<SearchViewListHotBean.SearchViewHotBean>();
    	List<SearchViewListHotBean.SearchViewHotBean> secondTypeWords = new ArrayList<SearchViewListHotBean.SearchViewHotBean>();
    	
    	for (int i = 0; i < bnames.size(); i++) {
			if ("1".equals(bnames.get(i).wordType) ) {
				firstTypeWords.add(bnames.get(i));
			}else if ("2".equals(bnames.get(i).wordType)) {
				secondTypeWords.add(bnames.get(i));
			}
		}
    	if ("1".equals(tag)) {
			return firstTypeWords;
		}else {
			return secondTypeWords;
		}
    }
    
    
    /**
     * 显示热门搜索词
     */    
    void showWordList(List<SearchViewListHotBean.SearchViewHotBean> hotWords) {
        // Uses the same row-wrapping layout as showHotWords, but the chips take
        // HotSearchClickListener.
        hotWordsContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int containerWidth = activity.getWindowManager().getDefaultDisplay().getWidth()-DensityUtils.dipToPx(context, 20f);
        currentRow = null;
        float sum = 0;
        for (int i = 0, size = hotWords.size(); i < size; i++) {
            String name = hotWords.get(i).wordName;
            TextView wordView = createWordView(name);
            wordView.setOnClickListener(new HotSearchClickListener(this,name));
            float wordWidth = wordView.getPaint().measureText(name)
                    + DensityUtils.dipToPx(context, 6f) * 2;            
            float itemWidth = wordWidth + DensityUtils.dipToPx(context, 7f) * 2;
            sum += itemWidth;
            if (currentRow == null || sum > containerWidth) {
                currentRow = createRow(params);
                hotWordsContainer.addView(currentRow);
                sum = itemWidth;
            }
            
            currentRow.addView(wordView);
        }
    }
    
    /**
     * These 7 dp margins and 6 dp side paddings are the constants the show methods add into each
     * chip's width. If they change, the row estimate there has to change with them.
     */
    private TextView createWordView(String word) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int halfMargin = DensityUtils.dipToPx(context, 7f);
        params.leftMargin = params.rightMargin = halfMargin;
        params.topMargin = params.bottomMargin = halfMargin;
        TextView tv = new TextView(context);
        tv.setText(word);
        tv.setLayoutParams(params);
        int padding1 = DensityUtils.dipToPx(context, 6f);
        int padding2 = DensityUtils.dipToPx(context, 3f);
        int padding3 = DensityUtils.dipToPx(context, 4f);
        tv.setPadding(padding1, padding2, padding1, padding3);
    	tv.setFocusableInTouchMode(false);
        tv.setSingleLine();
        tv.setTextSize(13);
        tv.setTextColor(Color.parseColor("#444444"));        	
        tv.setBackgroundResource(R.drawable.button_gray_bg);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
    
    @Override
    public void onSaveState() {
        //请求热门搜索词
        new RequestSender<>().send(context, "zidian/searchHotWords3.do", null, null, new SearchHotCallback(this, context, 4700, false));
    }
    
    /**
     * The confirm and cancel choices are passed to SearchClearCallback.
     */
    private void showClearHistoryDialog()  {
    	DialogUtils utils = new DialogUtils();
    	utils.setCallback(new SearchClearCallback(this));
    	utils.showDialog(context, "确定清空搜索历史记录?", "确定", "取消");
    	
    }
    
    /**
     * 在视图中更新是否可见
     */
    final void updateHistoryVisibility() {
        // The clear-history bar is visible only while there is at least one history entry.
        if (historyList.size() == 0) {
            clearLayout.setVisibility(View.GONE);
        } else if (historyList.size() > 0){
            clearLayout.setVisibility(View.VISIBLE);
        }
    }
}
