/*
 * Lists the doctors of one department below a header that shows the department's hospital name,
 * type, image, user count and score. The user can pull to refresh, page further or go on to add a
 * doctor. onSaveState reads the department from the extras, fills the header, requests its details
 * and schedules a refresh. refreshDoctors and onLoadMore set the mode flags and the shared request
 * parameters, then loadDoctors sends a request whose callback reports back through showDoctors or
 * showError. Those two use the mode flags to replace or append rows, then update the footer and
 * stop the list's loading indicators.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentSortListBean.DepartmentSortBean;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.doctor.bean.DoctorSortListBean.DoctorSortBean;
import com.valronia.layout.view.StickyNavLayout;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.doctor.AddDoctorView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDoctorView extends BasePage implements XListViewListener {

	TextView titleView;
	
	TextView tabAllView;

	TextView tabNewView;

	private ImageView departmentImage;

	private TextView hospitalNameView;

	private TextView departmentTypeView;

	private TextView feelingView;

	private TextView userAmountView;

	private StickyNavLayout stickyNavLayout;

	private TextView loadButton;

	private LinearLayout emptyLayout;

	private TextView messageView;

	XListView listView;

	private DoctorListAdapter doctorAdapter;

	/**
	 * One map reused by every doctor-list request, so it keeps the departmentId and pageNumber of
	 * the previous call; it is created in findViews, so no load may run before findViews.
	 */
	private Map<String, String> requestParams;

	/**
	 * Page sent by the next load-more request; refreshDoctors resets it to 1.
	 */
	int pageNumber;

	private RelativeLayout hospitalLayout;

	private RelativeLayout flagWallLayout;

	/**
	 * When this equals pageNumber, onLoadMore sends nothing and shows the finished footer; right
	 * after refreshDoctors it is -1 against a pageNumber of 1, so a request goes out.
	 */
	int lastPageNumber = -1;

	/**
	 * Set as a pair with isRefreshing, one true and one false, by refreshDoctors and onLoadMore;
	 * showDoctors and showError read both to choose between replacing and appending.
	 */
	private boolean isLoadingMore;

	/**
	 * Starts true, so a result that arrives before any load-more replaces the list.
	 */
	private boolean isRefreshing = true;

	private DepartmentSortBean departmentInfo;

	/**
	 * Backing list shared with doctorAdapter; it is changed in place and assigned only in
	 * initAdapter, so the adapter keeps seeing the same list.
	 */
	private List<DoctorSortBean> doctorList;

	public SelectDoctorView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/**
	 * Routes taps from the reload button, the hospital and flag-wall rows and the add-doctor
	 * footer; the reload button runs a full refresh and passes true.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loadButton:
			this.refreshDoctors(true);
			break;
		case R.id.hospitalLayout:
			ViewNavigator.getInstance().navigateTo(HospitalIntroduceView.class,
					extras, true, false);
			break;
		case R.id.flagWallLayout:
			ViewNavigator.getInstance().navigateTo(FlagWallView.class, this.extras,
					true, false);
			break;
		// Before moving on to the add-doctor page, or to login when not logged in, the current
		// department is put into the extras, which are created if missing, so the next page
		// receives it.
		case R.id.footer_more_layout:
			if (extras == null) {
				extras = new Bundle();
			}
			extras.putSerializable("DepartmentSortBean", departmentInfo);
			if (AppConfig.isLoggedIn) {
				ViewNavigator.getInstance().navigateTo(AddDoctorView.class,
						extras, true, false);
			} else {
				ViewNavigator.getInstance().navigateTo(LoginView.class, extras,
						true, false);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Pull-to-refresh runs the same refresh as the reload button but passes false.
	 */
	@Override
	public void onRefresh(XListView view) {
		refreshDoctors(false);
	}

	/**
	 * Needs departmentInfo to be set, because it reads departmentId from it; the boolean is passed
	 * unchanged to DoctorListCallback, and a NetworkErrorCallback is set as the offline handler.
	 */
	private void loadDoctors(boolean cacheFirst) {
		this.requestParams.put("departmentId", this.departmentInfo.departmentId);
		RequestSender<String> sender = new RequestSender<String>();
		sender.setOfflineHandler(new NetworkErrorCallback(this));
		sender.send(context, "doctor/getDoctorsList.do",
				requestParams, null, new DoctorListCallback(this,
						context, 200, cacheFirst));
	}

	/**
	 * Builds its own one-off map instead of using requestParams, so the sessionId it adds never
	 * reaches doctor-list requests.
	 */
	private void loadDepartmentInfo() {
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("sessionId", AppConfig.sessionId);
		requestParams.put("departmentId", departmentInfo.departmentId);
		RequestSender<String> sender = new RequestSender<String>();
		sender.send(context, "keshi/viewKeshi.do", requestParams,
				null, new DepartmentInfoCallback(this, context, 1400,
						false));
	}

	/**
	 * On refresh the rows are replaced and the list scrolls to the top; on load-more the rows are
	 * appended and the scroll position is kept. Example: with 10 rows shown and a page of 10
	 * arriving, a refresh leaves 10 rows and a load-more leaves 20.
	 */
	void showDoctors(DoctorSortListBean doctorList) {
		if (isRefreshing) {
			this.doctorList.clear();
			this.doctorList.addAll(doctorList.data);
			this.doctorAdapter.notifyDataSetChanged();
			listView.setSelection(0);
			emptyLayout.setVisibility(View.GONE);
		}
		if (isLoadingMore) {
			this.doctorList.addAll(doctorList.data);
			this.doctorAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.GONE);
		}
		updateListState();
		finishRefresh();
	}

	/**
	 * Stops both the pull and load-more indicators, since either may be running, and stamps the
	 * current time as the last refresh.
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateTimeUtils.getCurrentTime());
	}

	/**
	 * A failed refresh empties the list and shows the empty layout with the message and a matching
	 * status icon; a failed load-more only shows a toast and keeps the rows already loaded.
	 */
	void showError(String detail) {
		if (isRefreshing) {
			this.doctorList.clear();
			this.doctorAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.VISIBLE);
			messageView.setText(detail);
			ImageUtils.setStatusIcon(
					(ImageView) findView(R.id.statusIconView), detail);
		}
		if (isLoadingMore) {
			DialogUtils.showToast(this.context, detail);
			emptyLayout.setVisibility(View.GONE);
		}
		updateListState();
		finishRefresh();
	}

	/**
	 * The footer is shown only when there is at least one row.
	 */
	public void updateListState() {
		if (doctorAdapter.getCount() == 0) {
			listView.hideFooter();
		} else {
			listView.showFooter();
		}
	}

	/**
	 * Switches to refresh mode and resets paging to page 1 before sending, so the response
	 * replaces the rows instead of appending; it also hides the add-doctor footer again.
	 */
	private void refreshDoctors(boolean userRequest) {
		getAddDoctorFooter();
		this.isRefreshing = true;
		this.isLoadingMore = false;
		this.lastPageNumber = -1;
		this.pageNumber = 1;
		requestParams.put("pageNumber", "1");
		loadDoctors(userRequest);
	}

	/**
	 * Uses the views found by findViews, so it needs them already set.
	 */
	@Override
	protected void initData() {

		loadButton.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		flagWallLayout.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new DoctorItemClickListener(this));

	}

	@Override
	public int getPageType() {
		return 10030;
	}

	@Override
	public String getTitle2() {
		return "选择医生";
	}

	/**
	 * listView must be found before getAddDoctorFooter is called, and requestParams and the
	 * adapter are created at the end, so this has to run before any load.
	 */
	@Override
	protected void findViews() {
		this.hospitalNameView = (TextView) findView(R.id.hospitalNameView);
		this.departmentTypeView = (TextView) findView(R.id.departmentTypeView);
		this.feelingView = (TextView) findView(R.id.feelingView);
		this.userAmountView = (TextView) findView(R.id.userAmountView);
		this.tabAllView = (TextView) findView(R.id.tabAllView);
		this.tabNewView = (TextView) findView(R.id.tabNewView);
		this.hospitalLayout = (RelativeLayout) findView(R.id.hospitalLayout);
		this.flagWallLayout = (RelativeLayout) findView(R.id.flagWallLayout);

		this.titleView = (TextView) findView(R.id.titleView);
		this.messageView = (TextView) findView(R.id.messageView);
		this.emptyLayout = (LinearLayout) findView(R.id.emptyLayout);
		this.loadButton = (TextView) findView(R.id.loadButton);
		this.listView = (XListView) findView(R.id.xListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		getAddDoctorFooter().setOnClickListener(this);
		this.stickyNavLayout = (StickyNavLayout) findView(R.id.id_stick);
		stickyNavLayout.setmInnerScrollViewId(R.id.xListView);

		departmentImage = (ImageView) findView(R.id.departmentImage);
		RelativeLayout adImageHolder = (RelativeLayout) findView(R.id.adImageHolderVire);
		ViewGroup.LayoutParams imageHolderParams = adImageHolder
				.getLayoutParams();
		// The header holder is sized to the screen height minus AppConfig.topBarHeight converted
		// from dp to pixels.
		imageHolderParams.height = DensityUtils.getScreenHeight(this
				.activity)
				- DensityUtils.dp2px(this.context, AppConfig.topBarHeight);
		adImageHolder.setLayoutParams(imageHolderParams);

		requestParams = new HashMap<String, String>();
		initAdapter();
	}

	// footer with the add-doctor action, hidden
	private LinearLayout getAddDoctorFooter() {
		return listView.getmFooterView().showLoadMore(8, "添加医生");
	}
	// footer with the add-doctor action, shown
	final LinearLayout getAddDoctorFooterView() {
		return listView.getmFooterView().showLoadMore(0, "添加医生");
	}
	
	/**
	 * Creates the backing list and the adapter together, then hides the footer because the list
	 * starts empty.
	 */
	private void initAdapter() {
		doctorList = new ArrayList<DoctorSortBean>();
		doctorAdapter = new DoctorListAdapter(this, context, doctorList);
		listView.setAdapter(doctorAdapter);
		updateListState();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.department_adaptive_view;
	}

	@Override
	public void onResume() {
		this.listView.requestFocus();
	}

	/**
	 * When the extras hold a department under "departmentSortBean", fills the header from it,
	 * requests its details and stores its id for doctor requests; the delayed refresh is scheduled
	 * only when a department is known, because loadDoctors needs one.
	 */
	@Override
	public void onSaveState() {
		if (extras != null) {
			this.departmentInfo = (DepartmentSortBean) extras
					.getSerializable("departmentSortBean");
			if (departmentInfo != null) {
				this.hospitalNameView.setText(departmentInfo.hospitalName);
				this.departmentTypeView
						.setText(departmentInfo.departmentTypeName);
				Picasso.with(context)
						.load(departmentInfo.imgUrl)
						.placeholder(R.drawable.default_ad)
						.into(departmentImage);
				this.userAmountView
						.setText(departmentInfo.totalUserAmount + "条");
				this.feelingView.setText(departmentInfo.totalFeeling + "分");
				loadDepartmentInfo();
				// This line runs only when departmentInfo is set.
				requestParams.put("departmentId", departmentInfo.departmentId);
			}
		}
		if (departmentInfo != null) {
			this.refreshAfter(500);
		}
	}

	/**
	 * Reloads from page 1 and passes true, as the reload button does.
	 */
	@Override
	public void onDelayedRefresh() {
		this.refreshDoctors(true);
	}

	/**
	 * Requests the page held in pageNumber in load-more mode, so showDoctors appends the result;
	 * when pageNumber equals lastPageNumber the else branch runs instead.
	 */
	@Override
	public void onLoadMore(XListView view) {
		if(lastPageNumber != pageNumber){
			requestParams.put("pageNumber", String.valueOf(pageNumber));
			isRefreshing = false;
			isLoadingMore = true;
			loadDoctors(false);
		}else{
			// no further page: stop loading and show the add-doctor footer
			finishRefresh();
			getAddDoctorFooterView();
			view.getmFooterView().setFinishView();
		}
	}
}
