/*
 * Shows a paged, pull-to-refresh list of flower entries for one doctor, whose bean arrives in
 * extras under doctorSortBean. onSaveState stores that bean and requests the doctor's details;
 * reloadFlowers and onLoadMore share requestParams and the refreshing/loadingMore pair, and
 * FlowerListCallback hands replies to renderFlowers or showError. Every finished load, including
 * the end-of-list case, goes through finishLoading, which fetches the doctor details again through
 * FlowerBasketCallback. doctorSortBean must be set before any request is sent.
 */
package com.valronia.views.of.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.doctor.bean.FlowerListBean;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowerBasketView extends BasePage implements XListViewListener {
	
	TextView headerTextView;
	private TextView emptyHintText, retryButton;
	private LinearLayout emptyLayout;
	private XListView flowerList;
	private FlowerAdapter flowerAdapter;
	private Map<String, String> requestParams;
	/**
	 * Doctor whose flowers are listed; requestFlowers and requestDoctorInfo both read its
	 * doctorId, so onSaveState must have stored it first.
	 */
	private DoctorSortListBean.DoctorSortBean doctorSortBean;
	private boolean refreshing = true;
	private List<FlowerListBean.FlowerBean> flowers;
	private boolean loadingMore;
	/**
	 * lastPageNumber is reset to -1 on reload; when it equals pageNumber, onLoadMore stops
	 * requesting.
	 */
	int pageNumber,  lastPageNumber = -1;
	

	public FlowerBasketView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}
	
	
	/**
	 * Uses its own parameter map, so the session, user and doctor ids sent here never mix into the
	 * paged flower query.
	 */
	private void requestDoctorInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId",  AppConfig.sessionId);
		params.put("userId", AppConfig.userId);
		params.put("doctorId", doctorSortBean.doctorId);
		RequestSender sender = new RequestSender();
		sender.send(context, "doctor/getDoctorById.do", params, null,
				new FlowerBasketCallback(this, context, 200, false));			
	}
	
	private void initAdapter() {
		flowers = new ArrayList<FlowerListBean.FlowerBean>();
		flowerAdapter = new FlowerAdapter(this, context, flowers,
				R.layout.adapter_flower);
		flowerList.setAdapter(flowerAdapter);
		updateEmptyState();
	}
	
	/**
	 * Stops both pull animations, stamps the refresh time and re-requests the doctor details, so
	 * every render, error or end of paging sends that extra request.
	 */
	private void finishLoading() {
		flowerList.stopRefresh();
		flowerList.stopLoadMore();
		flowerList.setRefreshTime(DateTimeUtils.getCurrentTime());
		requestDoctorInfo();
	}

	/**
	 * Refresh mode replaces the rows and scrolls to the top; load-more mode appends them.
	 */
	void renderFlowers(FlowerListBean jsonList) {
		// 刷新数据
		if (refreshing) {
			flowers.clear();
			flowers.addAll(jsonList.data);
			flowerAdapter.notifyDataSetChanged();
			flowerList.setSelection(0);
			emptyLayout.setVisibility(View.GONE);
		}

		// 加载更多
		if (loadingMore) {
			flowers.addAll(jsonList.data);
			flowerAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.GONE);
		}
		updateEmptyState();
		finishLoading();
	}
	
	/**
	 * Refresh mode clears the rows and shows the message with a status icon in the empty layout;
	 * load-more mode keeps the rows and shows a toast.
	 */
	void showError(String message) {
		// 刷新数据
		if (refreshing) {
			flowers.clear();
			flowerAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.VISIBLE);
			emptyHintText.setText(message);
			ImageUtils.setStatusIcon((ImageView) findView(R.id.iv_status), message);
		}

		// 加载更多
		if (loadingMore) {
			DialogUtils.showToast(context, message);
			emptyLayout.setVisibility(View.GONE);
		}
		updateEmptyState();
		finishLoading();
	}
	
	private void reloadFlowers(boolean showLoadingPage) {
		refreshing = true;
		loadingMore = false;
		lastPageNumber = -1;
		pageNumber = 1;
		requestParams.put("pageNumber", "1");
		requestFlowers(showLoadingPage);
	}

	/**
	 * sessionId and doctorId are written again on every request, so the shared map carries current
	 * values next to pageNumber.
	 */
	private void requestFlowers(boolean showLoadingPage) {
		requestParams.put("sessionId", AppConfig.sessionId);
		requestParams.put("doctorId", doctorSortBean.doctorId);
		RequestSender<FlowerListBean> sender = new RequestSender<FlowerListBean>();
		sender.setOfflineHandler(new FlowerBasketNoNetworkListener(this));
		sender.send(context, "doctor/getFlowerList.do", requestParams, null,
				new FlowerListCallback(this, context, 2000, showLoadingPage));
	}
	
	/**
	 * Only toggles the footer: hidden with no rows, shown otherwise.
	 */
	public void updateEmptyState(){
		if (flowerAdapter.getCount() == 0) {
			flowerList.hideFooter();
		} else {
			flowerList.showFooter();
		}
	}

	@Override
	public void onRefresh(XListView view) {
		// reload flowers
		reloadFlowers(false);
	}

	@Override
	protected void initData() {
		retryButton.setOnClickListener(this);
		flowerList.setXListViewListener(this);
	}

	/**
	 * Requests pageNumber in append mode until it equals lastPageNumber; then only finishes the
	 * load and shows the footer's finished view.
	 */
	@Override
	public void onLoadMore(XListView view) {
		if (lastPageNumber != pageNumber) {
			requestParams.put("pageNumber", String.valueOf(pageNumber));
			refreshing = false;
			loadingMore = true;
			requestFlowers(false);
		} else {
			finishLoading();
			view.getmFooterView().setFinishView();
		}
	}

	@Override
	public int getPageType() {
		return 10041;
	}

	@Override
	public String getTitle2() {
		return "鲜花簇";
	}

	/**
	 * requestParams is created here, so findViews must run before any reload; the footer's
	 * load-more entry starts hidden.
	 */
	@Override
	protected void findViews() {
		emptyHintText = (TextView) findView(R.id.hint_textview);
		emptyLayout   = (LinearLayout) findView(R.id.empty_layout);
		retryButton   = (TextView) findView(R.id.retry_button);
		headerTextView= (TextView) findView(R.id.tv_doctor_header);		
		flowerList   = (XListView) findView(R.id.flower_list);
		flowerList.setPullRefreshEnable(true);
		flowerList.setPullLoadEnable(true);
		flowerList.getmFooterView().showLoadMore(LinearLayout.GONE, null);
		requestParams = new HashMap<String, String>();
		initAdapter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_flower;
	}

	@Override
	public void onResume() {

	}


	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.retry_button:
			this.reloadFlowers(true);
			break;
		}
	}
	

	/**
	 * Reads the doctor from extras, calls refreshAfter(500) and fetches the doctor's details at
	 * once; nothing happens when extras is null.
	 */
	@Override
	public void onSaveState() {
		if (extras != null) {
			doctorSortBean = (DoctorSortListBean.DoctorSortBean) extras.getSerializable("doctorSortBean");
			refreshAfter(500);
			requestDoctorInfo();
		}
	}
	

	
	@Override
	public void onDelayedRefresh() {
		reloadFlowers(true);
	}

}
