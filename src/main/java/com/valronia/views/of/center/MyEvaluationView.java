package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.center.bean.MyEvaluationListBean;
import com.valronia.center.bean.MyEvaluationListBean.MyEvaluationBean;
import com.valronia.config.AppConfig;
import com.valronia.event.EmptyTypeOne;
import com.valronia.event.EmptyTypeSix;
import com.valronia.event.TextHolderOne;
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

public class MyEvaluationView extends BasePage implements XListViewListener {

	/**
	 * Shows the user's own evaluations in a paged pull-to-refresh list, using the same reload,
	 * load-more and result flow as the other list pages. Its rows live in listBean.data, which
	 * backs EvaluationListAdapter. Besides loading, three EventBus events change it while it is
	 * registered between onStart and onStop. TextHolderOne writes text into addDescTarget,
	 * EmptyTypeOne adds one to usefulTarget's useful count, and EmptyTypeSix reloads. findViews
	 * builds the list state but sends no request; the load comes from onDelayedRefresh, which
	 * onSaveState schedules.
	 */
	XListView listView;
	private LinearLayout emptyLayout;
	private Map<String, String> params;
	int pageNumber;
	int lastPage = -1;
	private boolean isLoadMore;
	private boolean isRefresh = true;
	private MyEvaluationListBean listBean;
	private EvaluationListAdapter adapter;
	/**
	 * 显示空信息标签
	 */
	private TextView emptyText;
	private TextView refreshButton;
	/**
	 * Row whose useful count the next EmptyTypeOne event increments; it must be non-null when that
	 * event arrives.
	 */
	MyEvaluationBean usefulTarget;
	/**
	 * Row that receives the text of the next TextHolderOne event; it must be non-null when that
	 * event arrives.
	 */
	MyEvaluationBean addDescTarget;
	int selectedIndex;

	private void stopRefreshAndUpdateTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateTimeUtils.getCurrentTime());
	}

	/**
	 * When isRefresh is set, the rows are replaced and the list scrolls to the top. When
	 * isLoadMore is set, the new rows are appended to listBean.data.
	 */
	void onListLoaded(MyEvaluationListBean bean) {
		if (isRefresh) {
			listBean.data.clear();
			listBean.data.addAll(bean.data);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			emptyLayout.setVisibility(View.GONE);
		}
		if (isLoadMore) {
			listBean.data.addAll(bean.data);
			adapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.GONE);
		}
		updateFooterState();
		stopRefreshAndUpdateTime();
	}

	/**
	 * A failed first page clears the rows and shows the empty layout with the message. A failed
	 * later page keeps the rows and shows a toast.
	 */
	void onLoadError(String message) {
		if (isRefresh) {
			listBean.data.clear();
			adapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(message);
			ImageUtils.setStatusIcon((ImageView) findView(R.id.emptyIcon),
					message);
		}
		if (isLoadMore) {
			emptyLayout.setVisibility(View.GONE);
			DialogUtils.showToast(context, message);
		}
		updateFooterState();
		stopRefreshAndUpdateTime();
	}

	/**
	 * Resets paging so that the response replaces the rows: pageNumber becomes 1, lastPage becomes
	 * -1, and params carries pageNumber "1".
	 */
	private void reload(boolean showDialog) {
		this.isRefresh = true;
		isLoadMore = false;
		lastPage = -1;
		pageNumber = 1;
		params.put("pageNumber", "1");
		loadEvaluations(showDialog);
	}

	private void loadEvaluations(boolean showDialog) {
		// The session id is refreshed on each send. pageNumber stays as reload or onLoadMore left
		// it.
		params.put("sessionId", AppConfig.sessionId);
		RequestSender<MyEvaluationListBean> sender = new RequestSender<MyEvaluationListBean>();
		sender.setOfflineHandler(new EvaluationNetworkCallback(this));
		sender.send(context, "pingjia/listMyPingJia.do", params, null,
				new EvaluationListResponseHandler(this, context, 3400,
						showDialog));
	}

	public void updateFooterState() {
		if (adapter.getCount() == 0) {
			listView.hideFooter();
		} else {
			listView.showFooter();
		}
	}

	@Override
	public void onRefresh(XListView view) {
		reload(false);
	}

	@Override
	protected void initData() {
		listView.setXListViewListener(this);
		this.refreshButton.setOnClickListener(this);
		listView.setOnItemClickListener(new EvaluationItemClickListener(this));
	}

	@Override
	public void onLoadMore(XListView view) {
		// If lastPage equals pageNumber, nothing is requested; the spinner stops and the footer
		// shows its finish view.
		if (lastPage != pageNumber) {
			params.put("pageNumber", String.valueOf(pageNumber));
			isRefresh = false;
			isLoadMore = true;
			loadEvaluations(false);
		} else {
			stopRefreshAndUpdateTime();
			view.getmFooterView().setFinishView();
		}
	}

	@Override
	public int getPageType() {
		return 10063;
	}

	@Override
	public String getTitle2() {
		return "我的评价";
	}

	@Override
	protected void findViews() {
		listView = (XListView) findView(R.id.listViewEvaluation);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.getmFooterView().showLoadMore(View.GONE, null);
		emptyText = (TextView) findView(R.id.emptyText);
		emptyLayout = (LinearLayout) findView(R.id.emptyLayout);
		refreshButton = (TextView) findView(R.id.refreshButton);
		params = new HashMap<String, String>();
		// listBean.data is created here and given to the adapter, and the result methods change
		// that same list before notifying the adapter.
		listBean = new MyEvaluationListBean();
		listBean.data = new ArrayList<MyEvaluationBean>();
		adapter = new EvaluationListAdapter(this, context, listBean.data,
				R.layout.my_evaluation_item);
		listView.setAdapter(adapter);
		updateFooterState();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_evaluation_layout;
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refreshButton:
			reload(true);
			break;
		}
	}

	/**
	 * Only the in-memory row is updated and redrawn; no request is sent.
	 */
	public void onEventMainThread(TextHolderOne event) {
		addDescTarget.addDesc = event.text;
		adapter.notifyDataSetChanged();
	}

	public void onEventMainThread(EmptyTypeOne event) {
		// The count is kept as a string, so it is parsed, incremented and turned back into a
		// string; "4" becomes "5". A non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		usefulTarget.useful = (1 + Integer.valueOf(usefulTarget.useful)) + "";
		adapter.notifyDataSetChanged();
	}

	public void onEventMainThread(EmptyTypeSix event) {
		reload(true);
	}

	public MyEvaluationView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	@Override
	public void onSaveState() {
		this.refreshAfter(500);
	}

	@Override
	public void onDelayedRefresh() {
		reload(true);
	}
}
