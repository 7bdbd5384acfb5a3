/*
 * Shows the user's followed departments and doctors as a two-group tree, and lets the user reload
 * it or cancel a follow. loadAttentionList posts the session and user ids. showAttentionList gives
 * each returned entry a parent id from its type, appends two header rows whose ids match those
 * parent ids, and installs a new CenterTreeAdapter. Cancelling starts in showCancelDialog and ends
 * in the department or doctor cancel request, each keyed by fields of the tapped TreeNode. Every
 * callback, listener and response object built here is given this page.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.adapter.CenterTreeAdapter;
import com.valronia.adapter.TreeNode;
import com.valronia.center.bean.AttentionDepDocListBean;
import com.valronia.center.bean.AttentionDepDocListBean.AttentionBean;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注页面。
 */
public class MyAttentionView extends BasePage {
	private ListView listView;
	private TextView titleView;
	private TextView refreshButton;
	LinearLayout emptyLayout;
	CenterTreeAdapter<AttentionBean> adapter;
	/**
	 * Set false in onResume; nothing else in this class reads or writes either flag.
	 */
	boolean isRefreshing;
	boolean isLoadingMore;

	public MyAttentionView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/**
	 * 获取用户关注列表
	 */
	private void loadAttentionList() {
		// The request has no page parameter, only the global session and user ids.
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("userId", AppConfig.userId);
		RequestSender<AttentionDepDocListBean> sender = new RequestSender<AttentionDepDocListBean>();
		sender.setOfflineHandler(new AttentionClearCallback(this));
		sender.send(context, "user/getAttentionList.do", params, null,
				new AttentionListResponse(this, context, 1600, true));
	}

	/**
	 * The prompt uses the node's label when its pid is "1" and its middle text otherwise. For
	 * example, pid "1" with label "A" gives 是否取消对A的关注?. The callback is built with the same node
	 * and position.
	 */
	void showCancelDialog(final TreeNode node, final int position) {
		DialogUtils dlg = new DialogUtils();
		dlg.setCallback(new AttentionActionCallback(this, node, position));
		dlg.showDialog(
				context,
				"是否取消对"
						+ ("1".equals(node.getPId()) ? node.getLabel() : node
								.getMiddle()) + "的关注?", "确定", "取消");
	}

	void loadDepartmentDetail(String departmentId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("userId", AppConfig.userId);
		params.put("departmentId", departmentId);
		RequestSender sender = new RequestSender();
		sender.send(context, "keshi/viewKeshiDetail.do", params, null,
				new DepartmentSortResponse(this, context, 400, true));
	}

	/**
	 * Works on the caller's list in place, so the list grows by two. Type "1" entries get pid "1"
	 * and type "2" entries get pid "2", both with the 取消关注 label, and other types are left as they
	 * are. The appended headers use id "2" for departments and id "1" for doctors, so each pid
	 * equals the id of its group's header row.
	 */
	void showAttentionList(List<AttentionBean> attentionList) {
		for (AttentionBean bean : attentionList) {
			if (bean.type.equals("1")) {
				bean.pid = "1";
				bean.cancel = "取消关注";
			} else if (bean.type.equals("2")) {
				bean.cancel = "取消关注";
				bean.pid = "2";
			}
		}
		AttentionDepDocListBean header = new AttentionDepDocListBean();

		AttentionBean h1 = header.new AttentionBean();
		h1.id = "2";
		h1.iconResId = R.drawable.icon_attention_department;
		h1.departmentName = "已关注的科室";
		attentionList.add(h1);

		AttentionBean h2 = header.new AttentionBean();
		h2.id = "1";
		h2.iconResId = R.drawable.icon_attention_doctor;
		h2.departmentName = "已关注的医生";
		attentionList.add(h2);

		// If the constructor throws, adapter stays null, the exception is only printed, and the
		// list view keeps its previous adapter.
		adapter = null;
		try {
			adapter = new CenterTreeAdapter<AttentionBean>(listView, context,
					attentionList, 0);
			adapter.setListener(new AttentionItemClickListener(this));
			adapter.setListener(new AttentionTypeListener(this));
			listView.setAdapter(adapter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The department id is read from the node's subtitle, and unlike the doctor request no user id
	 * is sent.
	 */
	final void cancelDepartmentAttention(final TreeNode node, final int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("departmentId", node.getSubtitle());
		RequestSender sender = new RequestSender();
		sender.setOfflineHandler(new AttentionNetworkCallback(this));
		sender.send(context, "keshi/deleteKeshiGuanzhu.do", params, null,
				new CancelAttentionResponse2(this, context, 0, true, position));
	}

	/**
	 * The user id comes from AppConfig.currentUser rather than AppConfig.userId, and the doctor id
	 * comes from the node's tip.
	 */
	final void cancelDoctorAttention(TreeNode node, final int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("userId", AppConfig.currentUser.getId());
		params.put("doctorId", node.getTip());
		RequestSender sender = new RequestSender();
		sender.setOfflineHandler(new AttentionRefreshFailureCallback(this));
		sender.send(context, "doctor/cancelAttentionToDoctor.do", params, null,
				new CancelAttentionResponse(this, context, 0, true, position));
	}

	/*
	 * 获取医生详细信息
	 */
	final void loadDoctorDetail(String doctorId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("userId", AppConfig.userId);
		params.put("doctorId", doctorId);
		RequestSender sender = new RequestSender();
		sender.send(context, "doctor/getDoctorById.do", params, null,
				new DoctorSortResponse(this, context, 200, true));
	}

	/**
	 * Shows the empty layout with the text, and ImageUtils picks the status icon from that same
	 * text; the list view is not hidden.
	 */
	final void showHeaderInfo(String info) {
		emptyLayout.setVisibility(View.VISIBLE);
		titleView.setText(info);
		ImageUtils.setStatusIcon((ImageView) findView(R.id.emptyIcon), info);
	}

	@Override
	protected void initData() {
		refreshButton.setOnClickListener(this);
	}

	@Override
	public int getPageType() {
		return 10010;
	}

	@Override
	public String getTitle2() {
		return "我的关注";
	}

	@Override
	protected void findViews() {
		listView = (ListView) findView(R.id.listView);
		titleView = (TextView) findView(R.id.emptyText);
		emptyLayout = (LinearLayout) findView(R.id.emptyLayout);
		refreshButton = (TextView) findView(R.id.refreshButton);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_attention_layout;
	}

	@Override
	public void onResume() {
		isRefreshing = isLoadingMore = false;
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		// Only the refresh button is handled; clicks on any other view fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.refreshButton:
			loadAttentionList();
			break;
		}
	}

	@Override
	public void onSaveState() {
		// Schedules a base-page refresh; when it fires, onDelayedRefresh reloads the list.
		this.refreshAfter(500);
	}

	@Override
	public void onDelayedRefresh() {
		loadAttentionList();
	}
}
