/*
 * Shows the user's red packets: a total in a sticky header, and a paged list of account entries
 * beneath it. onSaveState scrolls the sticky header back into view, requests the total, and
 * reloads the first page of accounts. The list follows the usual reload and load-more flow through
 * the shared params map, and onListLoaded or onLoadError replace or append rows according to
 * isRefresh and isLoadMore. The how-to-get button opens HowGetRedWalletView with this page's
 * extras.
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
import com.valronia.center.bean.AccountListBean;
import com.valronia.center.bean.AccountListBean.AccountBean;
import com.valronia.config.AppConfig;
import com.valronia.layout.view.StickyNavLayout;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理我的红包
 */
public class MyRedWalletView extends BasePage implements XListViewListener {
	/**
	 * Package-visible and never written in this class; it is the header field meant for the total.
	 */
	TextView totalText;
	private XListView listView;
	private List<AccountBean> accounts;
	private LinearLayout emptyLayout;
	private RedWalletAccountAdapter adapter;
	private StickyNavLayout stickyLayout;
	private TextView howToGetButton;
	private TextView emptyText;
	private TextView refreshButton;
	private Map<String, String> params;
	int pageNumber;
	int lastPage = -1;
	private boolean isLoadMore;
	private boolean isRefresh = true;

	public MyRedWalletView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/**
	 * Uses its own local params map, so the list's pageNumber is not sent. The response type is
	 * Double.
	 */
	private void loadTotalRedWallet() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", AppConfig.userId);
		params.put("sessionId", AppConfig.sessionId);
		RequestSender<Double> sender = new RequestSender<Double>();
		sender.send(context, "user/getTotalRedPaper.do", params, null,
				new RedWalletTotalResponseHandler(this, context, 2100, true));
	}

	private void stopRefreshAndUpdateTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateTimeUtils.getCurrentTime());
	}

	/**
	 * A refresh replaces accounts and scrolls to the top; a load-more appends to them. In both
	 * cases the footer is then updated and the spinners are stopped.
	 */
	void onListLoaded(AccountListBean bean) {
		if (isRefresh) {
			accounts.clear();
			accounts.addAll(bean.data);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			emptyLayout.setVisibility(View.GONE);
		}
		if (isLoadMore) {
			accounts.addAll(bean.data);
			adapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.GONE);
		}
		updateFooterState();
		stopRefreshAndUpdateTime();
	}

	/**
	 * On a failed refresh the list is emptied and the empty layout shows the error. On a failed
	 * load-more the rows stay and a toast shows the error.
	 */
	void onLoadError(String error) {
		if (isRefresh) {
			accounts.clear();
			adapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(error);
			ImageUtils.setStatusIcon((ImageView) findView(R.id.emptyIcon),
					error);
		}
		if (isLoadMore) {
			DialogUtils.showToast(context, error);
			emptyLayout.setVisibility(View.GONE);
		}
		updateFooterState();
		stopRefreshAndUpdateTime();
	}

	@Override
	public void onRefresh(XListView view) {
		reload(false);
	}

	private void loadAccounts(boolean showDialog) {
		// userId and sessionId are rewritten into the shared map on each call; pageNumber is
		// whatever reload or onLoadMore last put there.
		params.put("userId", AppConfig.userId);
		params.put("sessionId", AppConfig.sessionId);
		RequestSender<AccountListBean> sender = new RequestSender<AccountListBean>();
		sender.setOfflineHandler(new RedWalletNetworkCallback(this));
		sender.send(context, "user/getRedPapersList.do", params, null,
				new RedWalletResponseHandler(this, context, 2300, showDialog));
	}

	public void updateFooterState() {
		if (adapter.getCount() == 0) {
			listView.hideFooter();
		} else {
			listView.showFooter();
		}
	}

	@Override
	protected void initData() {
		refreshButton.setOnClickListener(this);
		howToGetButton.setOnClickListener(this);
		listView.setXListViewListener(this);
	}

	@Override
	public void onLoadMore(XListView view) {
		// Example: after reload, pageNumber is 1 and lastPage is -1, so page "1" is requested.
		// Once the two are equal, the footer shows its finish view instead.
		if (lastPage != pageNumber) {
			params.put("pageNumber", String.valueOf(pageNumber));
			isRefresh = false;
			isLoadMore = true;
			loadAccounts(false);
		} else {
			stopRefreshAndUpdateTime();
			view.getmFooterView().setFinishView();
		}
	}

	/**
	 * Public, unlike the same method in the sibling pages. It sets isRefresh, clears isLoadMore
	 * and lastPage, and requests page 1.
	 */
	public void reload(boolean showDialog) {
		this.isRefresh = true;
		isLoadMore = false;
		lastPage = -1;
		pageNumber = 1;
		params.put("pageNumber", "1");
		loadAccounts(showDialog);
	}

	@Override
	public int getPageType() {
		return 10013;
	}

	@Override
	public String getTitle2() {
		return "我的红包";
	}

	@Override
	protected void findViews() {
		totalText = (TextView) findView(R.id.text_total);
		listView = (XListView) findView(R.id.listViewRedWallet);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.getmFooterView().showLoadMore(View.GONE, null);
		howToGetButton = (TextView) findView(R.id.cat_1);
		stickyLayout = (StickyNavLayout) findView(R.id.sticky_nav_layout);
		// Tells the sticky layout which child is its inner scrolling view, so scrolling can pass
		// from the header to the list.
		stickyLayout.setmInnerScrollViewId(R.id.listViewRedWallet);
		emptyText = (TextView) findView(R.id.emptyText);
		emptyLayout = (LinearLayout) findView(R.id.emptyLayout);
		refreshButton = (TextView) findView(R.id.refreshButton);
		accounts = new ArrayList<AccountBean>();
		adapter = new RedWalletAccountAdapter(this, context, accounts);
		listView.setAdapter(adapter);
		updateFooterState();
		// params is created after updateFooterState, so nothing may load before findViews
		// finishes.
		params = new HashMap<String, String>();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_red_wallet_layout;
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refreshButton:
			// Unlike reload, this path keeps the current pageNumber, lastPage and flags.
			loadAccounts(true);
			break;
		case R.id.cat_1:
			ViewNavigator.getInstance().navigateTo(HowGetRedWalletView.class,
					extras, true, false);
			break;
		}
	}

	@Override
	public void onSaveState() {
		// Scrolls back only when the header is collapsed. The list is then reloaded with a dialog,
		// and the total is requested separately.
		if (stickyLayout.getScrollY() > 0) {
			stickyLayout.scrollTo(0, 0);
		}
		loadTotalRedWallet();
		this.reload(true);
	}
}
