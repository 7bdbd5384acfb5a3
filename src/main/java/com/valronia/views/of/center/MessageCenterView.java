/*
 * Lists the logged-in user's messages in a pull-to-refresh list that loads more pages. Results
 * reach onMessagesLoaded or onLoadFailed through response classes that receive this page. A
 * refresh replaces the list, while a load more appends to it. Item taps go to a listener class
 * that can open an article or an evaluation, or mark a message read, through this page's methods.
 * EventBus events received while the page is started trigger a reload. Without a login the page
 * sends the user to LoginView instead of requesting.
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
import com.valronia.center.bean.MessageListBean;
import com.valronia.center.bean.MessageListBean.MessageBean;
import com.valronia.config.AppConfig;
import com.valronia.event.EmptyTypeFive;
import com.valronia.event.EmptyTypeFourteen;
import com.valronia.event.EmptyTypeNine;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterView extends BasePage implements XListViewListener {

	/* 信息列表 */
	MessageListAdapter adapter;
	XListView listView;

	private LinearLayout loadingLayout;

	private TextView reloadButton, emptyTipView;

	private List<MessageBean> messages;
	private Map<String, String> requestParams;

	/**
	 * nextPage starts at 0 and lastPage at -1; reload sets them to 1 and -1, and onLoadMore
	 * requests only while the two differ.
	 */
	int nextPage, lastPage = -1;
	/**
	 * Before each request exactly one of these flags is true, and it decides whether results
	 * replace the list or extend it.
	 */
	private boolean isRefresh = true, isLoadMore;
	private int requestTimeout;

	public MessageCenterView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}
	
	/**
	 * 函数功能描述: 停止刷新
	 */
	private void finishRefresh() {
		listView.stopRefresh();// 停止下拉刷新
		listView.stopLoadMore();// 停止上拉加载
		listView.setRefreshTime(DateTimeUtils.getCurrentTime());// 更新刷新时间
	}
	
	/**
	 * 根据参数请求文章的浏览
	 */
	void viewArticle(MessageBean msg) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("articleId", msg.wenkuId);
		params.put("sessionId", AppConfig.sessionId);

		RequestSender requestSender = new RequestSender<>();
		requestSender.send(context, "wenzhang/viewTopic.do", params, null, new TopicListResponse(this, context, 1200, true));
	}
	
	/**
	 * 函数功能描述:加载到数据后，填充view
	 * @param messageList
	 */
	void onMessagesLoaded(MessageListBean messageList) {
		// On refresh the list is replaced and scrolled to the top; on load more the new page is
		// appended.
		if (isRefresh) {
			messages.clear();
			messages.addAll(messageList.data);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			loadingLayout.setVisibility(View.GONE);
		}
		if (isLoadMore) {
			messages.addAll(messageList.data);
			adapter.notifyDataSetChanged();
			loadingLayout.setVisibility(View.GONE);
		}
		updateListFooter();
		finishRefresh();
	}
	
	/**
	 * 函数功能描述:请求数据失败后，处理方案
	 * @param detailMessage 异常信息
	 */
	void onLoadFailed(String detailMessage) {
		// A failed refresh empties the list and shows the status layout with the message and a
		// matching icon; a failed load more keeps the list and only shows a toast.
		if (isRefresh) {
			messages.clear();
			adapter.notifyDataSetChanged();
			loadingLayout.setVisibility(View.VISIBLE);
			emptyTipView.setText(detailMessage);
			ImageUtils.setStatusIcon((ImageView)findView(R.id.img_status), detailMessage);
		}
		if (isLoadMore) {
			loadingLayout.setVisibility(View.GONE);
			DialogUtils.showToast(context, detailMessage);
		}
		updateListFooter();
		finishRefresh();
	}
	
	/**
	 * 函数功能描述: 设置成已读
	 * @param message
	 */
	void markAsRead(MessageBean message) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("msgId", message.msgId);

		RequestSender requestSender = new RequestSender<>();
		requestSender.send(context, "user/readMessage.do", params, null, new MessageReadResponse(this, context,
				0, false));
	}
	
	/**
	 * 函数功能描述: 重新加载信息列表
	 * @param withCancelFlag 是否带动画提示
	 */
	private void reload(boolean withCancelFlag) {
		// Paging goes back to page 1 in both the fields and the request parameters before
		// requesting.
		isRefresh = true;
		isLoadMore = false;
		lastPage = -1;
		nextPage = 1;
		requestParams.put("pageNumber", "1");
		requestMessages(withCancelFlag);
	}
	
	/**
	 * 函数功能描述: 查看评价详情
	 */
	void viewEvaluation(MessageBean message) {
		// Here messageTitle carries the evaluation type: "1" or "2" give 4600 and "3" or "4" give
		// 4500. Any other value keeps the last requestTimeout (0 before any match), which is
		// passed to the response handler.
		switch (message.messageTitle) {
		case "1":
		case "2":
			requestTimeout = 4600;
			break;
		case "3":
		case "4":
			requestTimeout = 4500;
			break;
		default:
			break;
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("pjId", message.wenkuId);
		params.put("pjType", message.messageTitle);
		
		RequestSender requestSender = new RequestSender<>();
		requestSender.send(context, "pingjia/viewPj.do", params, null, new DepartmentEvaluationResponse(this, context, requestTimeout, true, message));
	}

	/**
	 * 函数功能描述: 获取消息列表，未登录时跳转到登录页面
	 * @param withCancelFlag 是否带动画标志
	 */
	private void requestMessages(final boolean withCancelFlag) {
		// The session and user ids are copied into the parameters on every request.
		if (AppConfig.isLoggedIn) {
			requestParams.put("sessionId", AppConfig.sessionId);
			requestParams.put("userId", AppConfig.userId);

			RequestSender requestSender = new RequestSender<>();
			requestSender.setOfflineHandler(new NetworkUnavailableCallback(this));
			requestSender.send(context, "user/getMessageList.do", requestParams, null, new MessageListResponse(this, context, 3000, withCancelFlag));
		} else {
			//消息中心
			extras = (extras == null) ? new Bundle() : extras;
			extras.putString("beforeLoginView", "messageCenterView");
			ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
		}
	}
	
	/**
	 * 函数功能描述:在调用加载加载更多方法onLoadMore()之后，判断adapter里面是否有数据
	 * 动态设置成显示或是不显示
	 */
	public void updateListFooter() {
		// The footer is hidden while the list is empty.
		if (adapter.getCount() == 0) {
			listView.hideFooter();
		} else {
			listView.showFooter();
		}
	}

	/**
	 * 下拉刷新结果监听
	 */
	@Override
	public void onRefresh(XListView view) {
		reload(false);
	}

	@Override
	protected void initData() {
		// An EmptyTypeFourteen event is posted here and again after a reload caused by
		// EmptyTypeFive.
		EventBus.getDefault().post(new EmptyTypeFourteen());
		
		//监听加载更多和下拉刷新
		listView.setXListViewListener(this);
		reloadButton.setOnClickListener(this);
		//消息列表条目点击事件
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	/**
	 * 加载更多监听
	 */
	@Override
	public void onLoadMore(XListView view) {
		// When lastPage equals nextPage no request is made; the spinners stop and the footer shows
		// its finished view.
		if (lastPage != nextPage) {
			requestParams.put("pageNumber", String.valueOf(nextPage));
			isRefresh = false;
			isLoadMore = true;
			requestMessages(false);
		} else {
			finishRefresh();
			view.getmFooterView().setFinishView();
		}
	}

	@Override
	public int getPageType() {
		return 10049;
	}

	@Override
	public String getTitle2() {
		return "消息中心";
	}

	@Override
	protected void findViews() {
		listView = (XListView) findView(R.id.lv_content);
		listView.setPullRefreshEnable(true);// 开启下拉刷新
		listView.setPullLoadEnable(true);// 开启加载更多

		// 设置加载完成footer显示
		listView.getmFooterView().showLoadMore(View.GONE, null);
		emptyTipView = (TextView) findView(R.id.tv_message_tip);

		// 网络等待页面
		loadingLayout = (LinearLayout) findView(R.id.layout_refresh);
		reloadButton = (TextView) findView(R.id.tv_retry);

		// The parameter map, message list and adapter must exist before the first load, so they
		// are created here.
		requestParams = new HashMap<String, String>();
		messages = new ArrayList<MessageBean>();
		adapter = new MessageListAdapter(this, context, messages, R.layout.message_list_item);

		listView.setAdapter(adapter);

		updateListFooter();
		// The first load is requested through refreshAfter with 500; onDelayedRefresh below
		// performs a reload with the flag set.
		refreshAfter(500);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.message_list_view;
	}

	@Override
	public void onResume() {
		listView.requestFocus();
	}
	
	@Override
	public void onStart() {
		// Registering on start and unregistering on stop limit the onEventMainThread handlers to
		// the time the page is started.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//恢复标题的点击事件
		TopBarController.getInstance().getTitleText().setClickable(true);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.tv_retry:
			reload(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 订阅者方法，可以接收到推送过来的数据立即更新页面消息列表
	 */
	public void onEventMainThread(EmptyTypeFive event) {
		reload(true);
		EventBus.getDefault().post(new EmptyTypeFourteen());
	}
	
	/**
	 * 订阅者方法，收到事件后立即更新页面消息列表
	 */
	public void onEventMainThread(EmptyTypeNine event) {
		reload(true);
	}
	
	@Override
	public void onSaveState() {
		
	}
	
	@Override
	public void onDelayedRefresh() {
		reload(true);
	}
	
}
