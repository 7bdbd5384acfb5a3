/*
 * Shows the user's collected topics in a paged pull-to-refresh list. reload resets paging and asks
 * for page 1, and onLoadMore asks for the current pageNumber unless it equals lastPage; both send
 * through loadTopics using one shared params map. onListLoaded and onLoadError apply a result or a
 * failure to the shared topics list behind CollectionTopicAdapter, choosing replace or append from
 * isRefresh and isLoadMore. Both then update the footer and stop the spinners. findViews creates
 * params, topics and the adapter, so it must run before any load. findViews also schedules the
 * first load.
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
import com.valronia.evaluation.ViewHolder;
import com.valronia.event.EmptyTypeTwo;
import com.valronia.event.TextHolderThree;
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

public class MyCollectionView extends BasePage implements XListViewListener {
	XListView listView;
	private LinearLayout emptyLayout;
	private CollectionTopicAdapter topicAdapter;
	private List<Topic> topics;
	private TextView refreshButton;
	private TextView emptyText;
	/**
	 * Reused for every request; each send overwrites sessionId, and the caller sets pageNumber
	 * before sending.
	 */
	private Map<String, String> params;
	int pageNumber;
	/**
	 * Starts at -1 and reload sets it back to -1. While it differs from pageNumber, onLoadMore
	 * keeps sending requests; once they are equal, onLoadMore shows the finish footer instead.
	 */
	int lastPage = -1;
	/**
	 * Exactly one of the two flags is true after reload or onLoadMore, and that flag tells the
	 * result methods whether to replace the list or append to it.
	 */
	private boolean isLoadMore;
	private boolean isRefresh = true;

	public MyCollectionView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/**
	 * Stops both the pull-down and load-more animations, whichever is running, and stamps the
	 * header with the current time.
	 */
	private void stopRefreshAndUpdateTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateTimeUtils.getCurrentTime());
	}

	/**
	 * On a refresh the rows are replaced and the list scrolls to the top. On a load-more the new
	 * rows are appended and the scroll position is kept.
	 */
	void onListLoaded(TopicListBean topicListBean) {
		if (isRefresh) {
			topics.clear();
			topics.addAll(topicListBean.data);
			topicAdapter.notifyDataSetChanged();
			listView.setSelection(0);
			emptyLayout.setVisibility(View.GONE);
		}
		if (isLoadMore) {
			topics.addAll(topicListBean.data);
			topicAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.GONE);
		}
		updateFooterState();
		stopRefreshAndUpdateTime();
	}

	/**
	 * Zero tags hides both tag views, one tag shows only the first view, and two tags show both.
	 * Each shown view's text is set to that tag's diseaseName.
	 */
	void bindTags(ViewHolder vh, Topic topic) {
		/*
		 * 显示标签
		 */
		if (topic.tagList.size() <= 0) {
			vh.findView(R.id.text_title_0).setVisibility(View.GONE);
			vh.findView(R.id.text_title_1).setVisibility(View.GONE);
		} else if (topic.tagList.size() == 1) {
			vh.findView(R.id.text_title_0).setVisibility(View.VISIBLE);
			vh.findView(R.id.text_title_1).setVisibility(View.GONE);
			vh.setText(R.id.text_title_0, topic.tagList.get(0).diseaseName);
		} else if (topic.tagList.size() == 2) {
			vh.findView(R.id.text_title_0).setVisibility(View.VISIBLE);
			vh.findView(R.id.text_title_1).setVisibility(View.VISIBLE);
			vh.setText(R.id.text_title_0, topic.tagList.get(0).diseaseName);
			vh.setText(R.id.text_title_1, topic.tagList.get(1).diseaseName);
		}
	}

	/**
	 * A failed refresh empties the list and shows the message with a matching icon. A failed
	 * load-more keeps the existing rows and only shows a toast.
	 */
	void onLoadError(String message) {
		if (isRefresh) {
			topics.clear();
			topicAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(message);
			ImageUtils.setStatusIcon((ImageView) findView(R.id.emptyIcon),
					message);
		}
		if (isLoadMore) {
			DialogUtils.showToast(context, message);
			emptyLayout.setVisibility(View.GONE);
		}
		updateFooterState();
		stopRefreshAndUpdateTime();
	}

	/**
	 * Disables all three image slots, then re-enables one per image URL, up to three. A size of
	 * zero, or of more than three, leaves every slot disabled and clears its drawable. Unused
	 * slots are cleared so a recycled row does not show stale pictures.
	 */
	final void bindImages(ViewHolder vh, final Topic topic) {
		ImageView imgView0 = (ImageView) vh.findView(R.id.imageView_0);
		ImageView imgView1 = (ImageView) vh.findView(R.id.imageView_1);
		ImageView imgView2 = (ImageView) vh.findView(R.id.imageView_2);

		imgView0.setEnabled(false);
		imgView1.setEnabled(false);
		imgView2.setEnabled(false);
		switch (topic.imgList.size()) {
		case 0:
		default:
			imgView0.setImageDrawable(null);
			imgView1.setImageDrawable(null);
			imgView2.setImageDrawable(null);
			break;
		case 1:
			imgView0.setEnabled(true);
			Picasso.with(context).load(topic.imgList.get(0).imgUrl)
					.placeholder(R.drawable.image_placeholder)
					.into(imgView0);
			imgView1.setImageDrawable(null);
			imgView2.setImageDrawable(null);
			System.gc();
			break;
		case 2:
			imgView0.setEnabled(true);
			imgView1.setEnabled(true);
			Picasso.with(context).load(topic.imgList.get(0).imgUrl)
					.placeholder(R.drawable.image_placeholder)
					.into(imgView0);
			Picasso.with(context).load(topic.imgList.get(1).imgUrl)
					.placeholder(R.drawable.image_placeholder)
					.into(imgView1);
			imgView2.setImageDrawable(null);
			System.gc();
			break;
		case 3:
			imgView0.setEnabled(true);
			imgView1.setEnabled(true);
			imgView2.setEnabled(true);
			Picasso.with(context).load(topic.imgList.get(0).imgUrl)
					.placeholder(R.drawable.image_placeholder)
					.into(imgView0);
			Picasso.with(context).load(topic.imgList.get(1).imgUrl)
					.placeholder(R.drawable.image_placeholder)
					.into(imgView1);
			Picasso.with(context).load(topic.imgList.get(2).imgUrl)
					.placeholder(R.drawable.image_placeholder)
					.into(imgView2);

			System.gc();
			break;
		}
	}

	/**
	 * Paging state is reset before sending so that the response replaces the list. For example,
	 * after several load-mores a pull-down sets pageNumber to 1, lastPage to -1 and params
	 * pageNumber to "1".
	 */
	private void reload(boolean showDialog) {
		this.isRefresh = true;
		isLoadMore = false;
		lastPage = -1;
		pageNumber = 1;
		params.put("pageNumber", "1");
		loadTopics(showDialog);
	}

	/**
	 * The sessionId is rewritten on each call so that it follows AppConfig. The pageNumber entry
	 * is left as the caller set it.
	 */
	private void loadTopics(boolean showDialog) {
		params.put("sessionId", AppConfig.sessionId);
		RequestSender<TopicListBean> sender = new RequestSender<TopicListBean>();
		sender.setOfflineHandler(new CollectionNetworkCallback(this));
		sender.send(context, "wenzhang/listMyCollection.do", params, null,
				new CollectionResponseHandler(this, context, 1200, showDialog));
	}

	/**
	 * With no rows the footer is hidden, so an empty list shows no load-more row under the empty
	 * layout.
	 */
	public void updateFooterState() {
		if (topicAdapter.getCount() == 0) {
			listView.hideFooter();
		} else {
			listView.showFooter();
		}
	}

	@Override
	public void onRefresh(XListView view) {
		// The pull gesture passes false for showDialog; the refresh button and the delayed refresh
		// pass true.
		reload(false);
	}

	@Override
	protected void initData() {
		refreshButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new CollectionItemClickListener(this));
	}

	/**
	 * Example: right after reload, pageNumber is 1 and lastPage is -1, so they differ and page "1"
	 * is requested. When the two are equal, no request is sent and the footer switches to its
	 * finish view.
	 */
	@Override
	public void onLoadMore(XListView view) {
		if (lastPage != pageNumber) {
			params.put("pageNumber", String.valueOf(pageNumber));
			isRefresh = false;
			isLoadMore = true;
			loadTopics(false);
		} else {
			stopRefreshAndUpdateTime();
			view.getmFooterView().setFinishView();
		}
	}

	@Override
	public int getPageType() {
		return 10048;
	}

	@Override
	public String getTitle2() {
		return "我的收藏";
	}

	@Override
	protected void findViews() {
		listView = (XListView) findView(R.id.listViewCollection);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// The footer's load-more element starts hidden, and updateFooterState below decides
		// whether the footer shows.
		listView.getmFooterView().showLoadMore(View.GONE, null);
		emptyText = (TextView) findView(R.id.emptyText);
		emptyLayout = (LinearLayout) findView(R.id.emptyLayout);
		refreshButton = (TextView) findView(R.id.refreshButton);
		params = new HashMap<String, String>();
		topics = new ArrayList<Topic>();
		topicAdapter = new CollectionTopicAdapter(this, context, topics,
				R.layout.collection_topic_item);
		listView.setAdapter(topicAdapter);
		updateFooterState();
		// The first load is not sent here; it comes from onDelayedRefresh once the base page's
		// delay passes.
		this.refreshAfter(500);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_collection_layout;
	}

	@Override
	public void onResume() {
		listView.requestFocus();
	}

	@Override
	public void onStart() {
		// Registration here and unregistration in onStop bound the time in which the two
		// onEventMainThread handlers receive events.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refreshButton:
			reload(true);
			break;
		}
	}

	/**
	 * Either of the two event types schedules the same delayed reload, with a dialog.
	 */
	public void onEventMainThread(EmptyTypeTwo event) {
		this.refreshAfter(500);
	}

	public void onEventMainThread(TextHolderThree event) {
		this.refreshAfter(500);
	}

	@Override
	public void onDelayedRefresh() {
		reload(true);
	}
}
