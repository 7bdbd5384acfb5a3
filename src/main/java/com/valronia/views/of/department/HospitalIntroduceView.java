/*
 * Shows a hospital's introduction and its departments as tags that wrap onto new rows. When
 * onSaveState finds a DepartmentSortBean under "departmentSortBean" in the extras, it keeps that
 * bean's departmentId and calls refreshAfter(500). onDelayedRefresh then calls loadDepartment,
 * which sends two requests with the same parameters, and each request's callback is given this
 * page. showIntro fills and reveals the intro block, and showDepartments rebuilds the tag rows
 * from a department list. Tapping "more" reloads with the stored id, and tapping the hospital name
 * opens HospitalMap with this page's extras.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.bean.HosDepartmentBean;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentSortListBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医院介绍
 */
public class HospitalIntroduceView extends BasePage {

	TextView titleView;
	TextView hospitalNameView;
	private TextView introView;
	LinearLayout introLayout;
	private TextView moreView;
	private ImageView photoView;
	private DepartmentSortListBean.DepartmentSortBean sortBean;
	ImageView arrowView;

	private LinearLayout tagContainer;
	/**
	 * Row that showDepartments is currently filling; it is reset to null at the start of each
	 * rebuild, so the first tag always opens a new row.
	 */
	private LinearLayout currentLine;
	/**
	 * Stays empty until onSaveState finds a sort bean, so a "more" tap before that sends an empty
	 * departmentId.
	 */
	private String departmentId = "";

	public HospitalIntroduceView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/**
	 * Creates one empty row that uses the shared params; showDepartments adds one row for each
	 * wrapped line of tags.
	 */
	private LinearLayout createFlagLine(LinearLayout.LayoutParams params) {
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setLayoutParams(params);
		return linearLayout;
	}

	/**
	 * 显示医院介绍
	 */
	void showIntro(String summaryText) {
		introLayout.setVisibility(View.VISIBLE);
		introView.setText(summaryText);

		ImageUtils.setStatusIcon(photoView, summaryText);
	}

	/**
	 * 显示医院科室信息
	 */
	void showDepartments(List<HosDepartmentBean.DepBean> keshis) {
		// Old rows are removed first, so calling this again replaces the tags instead of appending
		// to them.
		tagContainer.removeAllViews();
		LinearLayout.LayoutParams flagLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Usable width is the display width minus 20dp; for example, a 1080px display where 20dp
		// is 60px gives rows up to 1020px.
		int maxWidth = (activity.getWindowManager().getDefaultDisplay().getWidth()
				- DensityUtils.dip2px(this.context, 20.0F));

		// Despite its name, this holds the running width of the tags already placed on the current
		// row.
		float density = .0F;
		this.currentLine = null;
		int size = keshis.size();

		for (int i = 0; i < size; i++) {
			final String departmentName = keshis.get(i).getDepartmentName();
			final String departmentId = keshis.get(i).getDepartmentId();

			TextView departmentView = createTagView(departmentName);

			// Each tag gets its own listener that carries that department's id and name.
			departmentView.setOnClickListener(new DepartmentClickListener(this, departmentId, departmentName));

			// 放不下时换行
			float lineTextWidth = departmentView.getPaint().measureText(departmentName)
					+ DensityUtils.dip2px(this.context, 6.0F) * 2;
			// A tag's footprint is its text width plus 6dp of padding and 7dp of margin on each
			// side, matching createTagView. With maxWidth 1020 and three 400px tags: the first
			// opens a row (sum 400), the second fits (800), and the third gives 1200 > 1020, so a
			// new row starts and the sum resets to 400.
			float lineTotalWidth = lineTextWidth + DensityUtils.dip2px(this.context, 7.0F) * 2;
			density += lineTotalWidth;
			if (this.currentLine == null || density > maxWidth) {
				this.currentLine = createFlagLine(flagLayoutParams);
				this.tagContainer.addView(this.currentLine);
				density = lineTotalWidth;
			}

			this.currentLine.addView(departmentView);
		}

	}

	/**
	 * 通过keshi/viewKeshi.do和keshi/viewYiyuanKeshi.do网络请求完成界面渲染
	 */
	private void loadDepartment(String departmentId) {
		// Both requests share this map, which holds the session id from AppConfig and the
		// department id.
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("departmentId", departmentId);

		RequestSender<Void> sender = new RequestSender<Void>();
		// The offline handler is set before either send, so it applies to both requests.
		sender.setOfflineHandler(new HospitalNetworkCallback(this));
		sender.send(this.context, "keshi/viewKeshi.do", params, null,
				new HospitalIntroduceCallback(this, this.context, 1400, false));
		sender.send(this.context, "keshi/viewYiyuanKeshi.do", params, null,
				new HospitalDepartmentCallback(this, this.context, 5000, false));
	}

	/**
	 * Builds one tag with 7dp margins all round, 6dp horizontal padding and 3dp/4dp vertical
	 * padding, on a single line of 13sp grey centered text; the width estimate in showDepartments
	 * depends on the 6dp and 7dp values.
	 */
	private TextView createTagView(String departmentName) {
		LinearLayout.LayoutParams lineTxtParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lineTxtParams.rightMargin = lineTxtParams.leftMargin = DensityUtils.dip2px(this.context, 7.0F);
		lineTxtParams.bottomMargin = lineTxtParams.topMargin = DensityUtils.dip2px(this.context, 7.0F);

		TextView lineTxt = new TextView(this.context);
		lineTxt.setText(departmentName);
		lineTxt.setLayoutParams(lineTxtParams);
		int padding = DensityUtils.dip2px(this.context, 6.0F);
		lineTxt.setPadding(
				padding,
				DensityUtils.dip2px(this.context, 3.0F),
				padding,
				DensityUtils.dip2px(this.context, 4.0F));

		lineTxt.setFocusableInTouchMode(false);
		lineTxt.setSingleLine();
		lineTxt.setTextSize(13);
		lineTxt.setTextColor(Color.parseColor("#555555"));
		lineTxt.setBackgroundResource(R.drawable.department_tag_bg);
		lineTxt.setGravity(Gravity.CENTER);
		return lineTxt;
	}

	/**
	 * Both listeners route to onClick; these views come from findViews.
	 */
	@Override
	protected void initData() {
		// 介绍更多
		this.moreView.setOnClickListener(this);
		// 医院地图: lon/lat/hospitalName are in the extras from the department page
		this.hospitalNameView.setOnClickListener(this);
	}

	@Override
	public int getPageType() {
		return 10018;
	}

	@Override
	public String getTitle2() {
		return "医院详情";
	}

	@Override
	protected void findViews() {
		titleView = (TextView) findView(R.id.top_bar_text);
		hospitalNameView = (TextView) findView(R.id.hospital_name);
		introView = (TextView) findView(R.id.introduce);
		introLayout = (LinearLayout) findView(R.id.intro_layout);
		moreView = (TextView) findView(R.id.more_intro);
		photoView = (ImageView) findView(R.id.department_photo);
		this.arrowView = (ImageView) findView(R.id.goto_department_introduce);
		this.tagContainer = (LinearLayout) findView(R.id.line_txt_frame);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.hospital_introduce_view;
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 功能介绍更多
			case R.id.more_intro:
				loadDepartment(this.departmentId);
				break;
			// The map page receives this page's extras unchanged, so it reads whatever lon, lat
			// and hospitalName they carry.
			case R.id.hospital_name:
				ViewNavigator.getInstance().navigateTo(HospitalMap.class, extras, true, false);
				break;
		}
	}

	@Override
	public void onSaveState() {
		// If there are no extras or no sort bean, nothing is scheduled and departmentId keeps its
		// previous value.
		if (extras != null) {

			// 获取科室简介的码值对象
			sortBean = (DepartmentSortListBean.DepartmentSortBean) extras.getSerializable("departmentSortBean");
			if (null != sortBean) {
				// 获取科室信息
				this.departmentId = sortBean.departmentId;
				LogUtils.logError(sortBean.toString());
				refreshAfter(500);
			}
		}
	}

	@Override
	public void onDelayedRefresh() {
		// Reloads with the id stored by onSaveState, or with the empty default if none was found.
		loadDepartment(this.departmentId);
	}
}
