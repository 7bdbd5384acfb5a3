/*
 * Shows the signed-in user's replies as a paged list fetched from "wenzhang/listMyReply.do". A
 * first-page request from the retry button or a delayed refresh sets refreshing, while onLoadMore
 * sets loadingMore. The fetched page or error then goes to handleListResult or showError, which
 * read those flags to replace or append rows. lastPage and nextPage decide whether load-more asks
 * for another page or shows the finished footer. EventBus events arrive only between onStart and
 * onStop.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.askandanswer.bean.CommentListBean;
import com.valronia.askandanswer.bean.CommentListBean.CommentBean;
import com.valronia.config.AppConfig;
import com.valronia.event.EmptyTypeOne;
import com.valronia.event.TextHolderThree;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyReplyView extends BasePage implements XListViewListener {

	/**
	 * Holds the list object handed to the adapter in findViews; rows change by clearing or
	 * appending to its data and then calling notifyDataSetChanged.
	 */
	private CommentListBean replyListBean;
	private TextView emptyText;
	private LinearLayout emptyLayout;
	private TextView retryButton;
	XListView replyList;
	/**
	 * Compared with nextPage in onLoadMore: equal values mean no further page is requested. This
	 * class only resets them, to -1 and 1.
	 */
	int lastPage;
	int nextPage;
	/**
	 * After a request starts, at most one of refreshing and loadingMore is true; they tell the
	 * result and error paths whether to replace or append.
	 */
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * Reused across requests, so pageNumber keeps the last value written until the next reset or
	 * load-more.
	 */
	private Map<String, String> requestParams;
	private ReplyListAdapter replyAdapter;
	CommentBean currentComment;

	public MyReplyView(Context context,Bundle extras,Activity activity) {
		super(context,extras,activity);
		lastPage = -1;
		refreshing = true;
	}

	private void onLoadComplete() {
		replyList.stopRefresh();
		replyList.stopLoadMore();
		replyList.setRefreshTime(DateTimeUtils.getCurrentTime());
	}

	/**
	 * A refresh returning 10 items replaces everything and scrolls to the top; a load-more
	 * returning 10 appends them after the existing rows. 8 is View.GONE, which hides the empty
	 * tips.
	 */
	void handleListResult(CommentListBean listBean) {
		if (refreshing) {
			replyListBean.data.clear();
			replyListBean.data.addAll(listBean.data);
			replyAdapter.notifyDataSetChanged();
			replyList.setSelection(0);
			emptyLayout.setVisibility(8);
		}
		if (loadingMore) {
			replyListBean.data.addAll(listBean.data);
			replyAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(8);
		}
		updateFooter();
		onLoadComplete();
	}

	/**
	 * A failed refresh empties the list and shows the message with a matching icon in the empty
	 * layout (0 is View.VISIBLE); a failed load-more keeps the rows and only shows a toast.
	 */
	void showError(String errorMsg) {
		if (refreshing) {
			replyListBean.data.clear();
			replyAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(0);
			emptyText.setText(errorMsg);
			ImageUtils.setStatusIcon((ImageView) findView(R.id.empty_icon),errorMsg);
		}
		if (loadingMore) {
			emptyLayout.setVisibility(8);
			DialogUtils.showToast(context, errorMsg);
		}
		updateFooter();
		onLoadComplete();
	}

	/**
	 * Resets paging, with lastPage -1 differing from nextPage 1, so onLoadMore does not take the
	 * finished branch before the response arrives.
	 */
	private void requestFirstPage(boolean showDialog) {
		refreshing = true;
		loadingMore = false;
		lastPage = -1;
		nextPage = 1;
		requestParams.put("pageNumber", "1");
		fetchReplies(showDialog);
	}
	
	private void fetchReplies(boolean showDialog) {
		// Read at every fetch so the current session id is sent.
		requestParams.put("sessionId", AppConfig.sessionId);
		RequestSender<String> requestSender = new RequestSender<String>();
		requestSender.setOfflineHandler(new ReplyNetworkCallback(this));
		requestSender.send(context, "wenzhang/listMyReply.do",
				requestParams, null, new ReplyListResponseHandler(this, context, 1300, showDialog));
	}

	public void updateFooter() {
		// Hides the footer while there are no rows, so load-more is not offered on an empty list.
		if (replyAdapter.getCount() == 0) {
			replyList.hideFooter();
		} else {
			replyList.showFooter();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.reply_list_layout;
	}

	@Override
	public int getPageType() {
		return 10064;
	}

	@Override
	public String getTitle2() {
		return "我的回复";
	}

	@Override
	public void onStart() {
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void findViews() {
		replyList = (XListView) findView(R.id.reply_list);
		// Pull-to-refresh is off here, which is why onRefresh is empty; refreshes come from the
		// retry button and onDelayedRefresh.
		replyList.setPullRefreshEnable(false);
		replyList.setPullLoadEnable(true);
		replyList.getmFooterView().showLoadMore(
				View.GONE, null);
		emptyText = (TextView) findView(com.valronia.askandanswer.R.id.empty_text);
		emptyLayout = (LinearLayout) findView(com.valronia.askandanswer.R.id.empty_tips_layout);
		retryButton = (TextView) findView(com.valronia.askandanswer.R.id.action_button);
		requestParams = new HashMap<String, String>();
		replyListBean = new CommentListBean();
		replyListBean.data = new ArrayList<CommentBean>();
		replyAdapter=new ReplyListAdapter(this, context, replyListBean.data, R.layout.reply_list_row_layout);
		replyList.setAdapter(replyAdapter);
		updateFooter();
	}

	@Override
	protected void initData() {
		replyList.setXListViewListener(this);
		retryButton.setOnClickListener(this);
		replyList.setOnItemClickListener(new ReplyItemClickListener(this));
	}

	@Override
	public void onRefresh(XListView view) {
		
	}

	@Override
	public void onLoadMore(XListView view) {
		// When the pages differ, nextPage is requested as a load-more; otherwise the footer
		// switches to its finished state and no request is made.
		if (lastPage != nextPage) {
			requestParams.put("pageNumber", String.valueOf(nextPage));
			refreshing = false;
			loadingMore = true;
			fetchReplies(false);
		} else {
			onLoadComplete();
			view.getmFooterView()
					.setFinishView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.valronia.askandanswer.R.id.action_button:
			requestFirstPage(true);
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(EmptyTypeOne event) {
		// currentComment must be set before this event arrives. useful is parsed as an integer and
		// stored back as text, so "4" becomes "5"; a non-numeric value throws
		// NumberFormatException.
		currentComment.useful = (Integer.valueOf(currentComment.useful) + 1)+ "";
		replyAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onSaveState() {
		this.refreshAfter(500);
		replyList.setSelection(0);
	}

	@Override
	public void onDelayedRefresh() {
		requestFirstPage(true);
	}

	/**
	 * Instead of editing a row, the whole list is reloaded after a delay.
	 */
	public void onEventMainThread(TextHolderThree holder) {
		this.refreshAfter(500);
	}
}
