/*
 * Shows the user's own topics as a paged list from "wenzhang/listMyTopic.do", with
 * pull-to-refresh, load-more and a retry button. requestFirstPage sets refreshing and onLoadMore
 * sets loadingMore. handleListResult or showError read those flags to replace or append to the
 * topics list given to the adapter. bindTopicImages fills up to four image slots in a row holder
 * from a topic's imgList. Events arriving between onStart and onStop redraw the list, and the
 * TextHolderThree event writes its text into currentTopic.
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
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.askandanswer.bean.TopicListBean.Topic;
import com.valronia.config.AppConfig;
import com.valronia.event.EmptyTypeTwo;
import com.valronia.event.TextHolderThree;
import com.valronia.evaluation.ViewHolder;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTopicView extends BasePage implements XListViewListener {
	private Map<String, String> requestParams;
	/**
	 * The same list object is passed to the adapter, so rows change through clear or addAll here
	 * followed by notifyDataSetChanged.
	 */
	private List<Topic> topics;
	private TopicAdapter topicAdapter;
	private TextView emptyText;
	private LinearLayout emptyLayout;
	private TextView retryButton;
	XListView topicList;
	/**
	 * lastPage and nextPage are only reset in this class; onLoadMore stops requesting when they
	 * are equal.
	 */
	int lastPage;
	int nextPage;
	/**
	 * Target of the TextHolderThree event; it must be set before that event arrives.
	 */
	Topic currentTopic;
	private boolean refreshing;
	private boolean loadingMore;

	public MyTopicView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
		lastPage = -1;
		refreshing = true;
	}

	private void onLoadComplete() {
		topicList.stopRefresh();
		topicList.stopLoadMore();
		topicList.setRefreshTime(DateTimeUtils.getCurrentTime());
	}

	/**
	 * A refresh replaces the list and scrolls to the top; a load-more appends, so 10 rows plus a
	 * page of 10 gives 20. 8 is View.GONE, which hides the empty tips.
	 */
	void handleListResult(TopicListBean listBean) {
		if (refreshing) {
			topics.clear();
			topics.addAll(listBean.data);
			topicAdapter.notifyDataSetChanged();
			topicList.setSelection(0);
			emptyLayout.setVisibility(8);
		}
		if (loadingMore) {
			topics.addAll(listBean.data);
			topicAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(8);
		}
		updateFooter();
		onLoadComplete();
	}

	// Shows up to four images of the topic; slots without an image are disabled or cleared.
	void bindTopicImages(ViewHolder holder, Topic topic) {
		ImageView image1 = (ImageView) holder.findView(R.id.imageView_1);
		ImageView image2 = (ImageView) holder.findView(R.id.imageView_2);
		ImageView image3 = (ImageView) holder.findView(R.id.imageView_3);
		ImageView image4 = (ImageView) holder.findView(R.id.imageView_4);
		// Every slot starts disabled, so a reused row never keeps the enabled state of the topic
		// it showed before.
		image1.setEnabled(false);
		image2.setEnabled(false);
		image3.setEnabled(false);
		image4.setEnabled(false);
		// The image count chooses the case: two images load slots 1 and 2 and clear 3 and 4. An
		// empty list, or more than four images, falls to default, which clears all four slots.
		switch (topic.imgList.size()) {
		case 1:
			image1.setEnabled(true);
			Picasso.with(context).load(topic.imgList.get(0).imgUrl).placeholder(R.drawable.image_placeholder).into(image1);
			image2.setImageDrawable(null);
			image3.setImageDrawable(null);
			image4.setImageDrawable(null);
			System.gc();
			break;
		case 2:
			image1.setEnabled(true);
			image2.setEnabled(true);
			Picasso.with(context).load(topic.imgList.get(0).imgUrl).placeholder(R.drawable.image_placeholder).into(image1);
			Picasso.with(context).load(topic.imgList.get(1).imgUrl).placeholder(R.drawable.image_placeholder).into(image2);
			image3.setImageDrawable(null);
			image4.setImageDrawable(null);
			System.gc();
			break;
		case 3:
			image1.setEnabled(true);
			image2.setEnabled(true);
			image3.setEnabled(true);
			Picasso.with(context).load(topic.imgList.get(0).imgUrl).placeholder(R.drawable.image_placeholder).into(image1);
			Picasso.with(context).load(topic.imgList.get(1).imgUrl).placeholder(R.drawable.image_placeholder).into(image2);
			Picasso.with(context).load(topic.imgList.get(2).imgUrl).placeholder(R.drawable.image_placeholder).into(image3);
			image4.setImageDrawable(null);
			System.gc();
			break;
		// With four images every slot is loaded, so none is cleared.
		case 4:
			image1.setEnabled(true);
			image2.setEnabled(true);
			image3.setEnabled(true);
			image4.setEnabled(true);
			Picasso.with(context).load(topic.imgList.get(0).imgUrl).placeholder(R.drawable.image_placeholder).into(image1);
			Picasso.with(context).load(topic.imgList.get(1).imgUrl).placeholder(R.drawable.image_placeholder).into(image2);
			Picasso.with(context).load(topic.imgList.get(2).imgUrl).placeholder(R.drawable.image_placeholder).into(image3);
			Picasso.with(context).load(topic.imgList.get(3).imgUrl).placeholder(R.drawable.image_placeholder).into(image4);
			break;
		default:
			image1.setImageDrawable(null);
			image2.setImageDrawable(null);
			image3.setImageDrawable(null);
			image4.setImageDrawable(null);
			break;
		}
	}

	/**
	 * A failed refresh empties the list and shows the message with its icon in the empty layout (0
	 * is View.VISIBLE); a failed load-more keeps the rows and shows a toast.
	 */
	void showError(String errorMsg) {
		if (refreshing) {
			topics.clear();
			topicAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(0);
			emptyText.setText(errorMsg);
			ImageUtils.setStatusIcon((ImageView) findView(R.id.empty_icon),errorMsg);
		}
		if (loadingMore) {
			DialogUtils.showToast(context, errorMsg);
			emptyLayout.setVisibility(8);
		}
		updateFooter();
		onLoadComplete();
	}

	/**
	 * lastPage -1 against nextPage 1 keeps load-more enabled until a response updates them.
	 */
	private void requestFirstPage(boolean showDialog) {
		refreshing = true;
		loadingMore = false;
		lastPage = -1;
		nextPage = 1;
		requestParams.put("pageNumber", "1");
		fetchTopics(showDialog);
	}

	private void fetchTopics(boolean showDialog) {
		// Read at every fetch so the current session id is sent; pageNumber stays as it was last
		// written.
		requestParams.put("sessionId", AppConfig.sessionId);
		RequestSender<String> requestSender = new RequestSender<String>();
		requestSender.setOfflineHandler(new TopicNetworkCallback(this));
		requestSender.send(context, "wenzhang/listMyTopic.do",
				requestParams, null, new TopicListResponseHandler(this, context, 1200, showDialog));
	}

	public void updateFooter() {
		// Hides the footer while the adapter has no rows, so load-more is not offered on an empty
		// list.
		if (topicAdapter.getCount() == 0) {
			topicList.hideFooter();
		} else {
			topicList.showFooter();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_topic_layout;
	}

	@Override
	public int getPageType() {
		return 10047;
	}

	@Override
	public String getTitle2() {
		return "我的话题";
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
	public void onResume() {
		// Gives the list focus each time the page resumes.
		topicList.requestFocus();
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void findViews() {
		topicList = (XListView) findView(R.id.my_topic_list);
		// Pull-to-refresh is on here, and onRefresh requests the first page without a dialog.
		topicList.setPullRefreshEnable(true);
		topicList.setPullLoadEnable(true);
		topicList.getmFooterView()
				.showLoadMore(View.GONE, null);
		emptyText = (TextView) findView(com.valronia.askandanswer.R.id.empty_text);
		emptyLayout = (LinearLayout) findView(com.valronia.askandanswer.R.id.empty_tips_layout);
		retryButton = (TextView) findView(com.valronia.askandanswer.R.id.action_button);
		requestParams = new HashMap<String, String>();
		topics = new ArrayList<Topic>();
		topicAdapter = new TopicAdapter(this,context, topics,
				R.layout.my_topic_row_layout);
		topicList.setAdapter(topicAdapter);
		updateFooter();
		// Asks the base page for a delayed refresh once the views are set up.
		refreshAfter(500);
	}

	@Override
	protected void initData() {
		retryButton.setOnClickListener(this);
		topicList.setXListViewListener(this);
		topicList.setOnItemClickListener(new TopicItemClickListener(this));
	}

	@Override
	public void onRefresh(XListView view) {
		requestFirstPage(false);
	}

	@Override
	public void onLoadMore(XListView view) {
		// Different values request nextPage as a load-more; equal values end loading and show the
		// finished footer.
		if (lastPage != nextPage) {
			requestParams.put("pageNumber", String.valueOf(nextPage));
			refreshing = false;
			loadingMore = true;
			fetchTopics(false);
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
			// The retry button reloads from page one with a dialog.
			requestFirstPage(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Only redraws the rows; the event's contents are not read.
	 */
	public void onEventMainThread(EmptyTypeTwo event) {
		topicAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDelayedRefresh() {
		requestFirstPage(true);
	}

	public void onEventMainThread(TextHolderThree holder) {
		// Stores the event's text as the comment count, then redraws so the row shows it.
		currentTopic.commentCount = holder.text;
		topicAdapter.notifyDataSetChanged();
	}
}
