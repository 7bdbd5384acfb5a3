/*
 * Shows one evaluation at the top and a paged list of its replies below, with an input bar for
 * posting a reply. onResume reads the evaluation from extras, picks a list adapter by the
 * evaluation's concrete type, stores its id as the pjId request parameter and asks for a first
 * load after 700 ms. refresh and onLoadMore set the isRefresh/isLoadMore flags and pageNumber,
 * then loadReplies posts to keshi/listPjReply.do. onReplyListLoaded and showError read those same
 * flags to replace or extend the list, or to show the empty layout or a toast. sendReply builds
 * the parameters that postReply sends to keshi/addPjReply.do.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.adapter.ReplyAdapter;
import com.valronia.bean.DiseaseSortListBean;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.department.bean.EvaReplyListBean;
import com.valronia.department.bean.MySerializable;
import com.valronia.doctor.bean.DoctorEvaluationBean;
import com.valronia.evaluation.DepartmentEvaluationAdapter;
import com.valronia.evaluation.DoctorEvaluationAdapter;
import com.valronia.layout.view.MessageInputLayout;
import com.valronia.layout.view.StickyNavLayout;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.utils.NameUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价回复列表
 */
public class ReplyOfDepartmentEvapution extends BasePage implements XListViewListener {

	/**
	 * Set as a pair with isLoadMore: refresh makes them true/false and onLoadMore makes them
	 * false/true. onReplyListLoaded and showError branch on the pair, so exactly one of them is
	 * normally true.
	 */
	private boolean isRefresh = true;//是否是刷新
	private boolean isLoadMore = false;//是否分页加载更多
	private StickyNavLayout stickyNavLayout;
	private RelativeLayout headerLayout;
	private RelativeLayout contentLayout,replyInputLayout;
	TextView replyCountText;
	private ListView evaluationListView;
	XListView replyListView;
	MessageInputLayout messageInput;//输入框的布局
	private TextView emptyTextView, retryButton;
	LinearLayout emptyLayout;
	ReplyAdapter replyAdapter;
	private EvaReplyListBean replyListBean;
	MySerializable evaluation;
	private Map<String, String> requestParams;
	/**
	 * refresh resets this to 1, and onLoadMore sends it as the pageNumber parameter.
	 */
	int currentPage;//当前页码
	/**
	 * refresh resets this to -1, which can never equal a page number, so a load-more right after a
	 * refresh always sends a request. onLoadMore stops paging once this equals currentPage.
	 */
	int lastPage = -1;//最后一页
	/**
	 * Stays 0 when the evaluation carries an empty reply count string.
	 */
	int replyCount;//回复数
	/**
	 * Set back to true when the reply count bar is tapped, so the next reply targets the
	 * evaluation itself.
	 */
	boolean isReplyToEvaluation_ = true;//回复的是评价
	int selectedPosition = -1;//被点击的item位置
	private boolean isCurrentUser;//是否是当前用户	
	EvaReplyListBean.EvaReplyBean selectedReply;//当前所选的回复对象
	Handler handler = new ReplyCountHandler(this);
	public ReplyOfDepartmentEvapution(Context context, Bundle extras,
			Activity activity) {
		super(context, extras, activity);
	}
	
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public int getPageType() {
		return 10068;
	}

	@Override
	public String getTitle2() {
		return "评价回复";
	}

	@Override
	protected void initData() {
		retryButton.setOnClickListener(this);		
		replyInputLayout.setOnClickListener(this);
		replyListView.setXListViewListener(this);
		messageInput.setOnSendClickListener(new ReplyLoginCallback(this));
		replyListView.setOnItemClickListener(new ReplyItemClickListener(this));
	}

	@Override
	protected void findViews() {
		contentLayout = (RelativeLayout) findView(R.id.department_evaluation_content_layout_id);
		evaluationListView = (ListView) findView(R.id.department_evaluation_list_view_id);
		headerLayout = (RelativeLayout) findView(R.id.department_evaluation_header_layout_id);
		// The evaluation header is always shown on this page.
		headerLayout.setVisibility(View.VISIBLE);
		
		replyInputLayout = (RelativeLayout) findView(R.id.reply_count_layout_id);
		replyCountText = (TextView) findView(R.id.reply_count_text_id);
		replyListView = (XListView) findView(R.id.department_evaluation_reply_list_view_id);
		// Both pull directions are enabled. The footer starts with its load-more view hidden until
		// replies arrive.
		replyListView.setPullRefreshEnable(true);
		replyListView.setPullLoadEnable(true);
		replyListView.getmFooterView().setDivideLine(0);
		replyListView.getmFooterView().showLoadMore(View.GONE, null);
		emptyTextView = (TextView) findView(R.id.empty_text_id);
		emptyLayout = (LinearLayout) findView(R.id.empty_layout_id);
		retryButton = (TextView) findView(R.id.retry_button_id);		
		stickyNavLayout = (StickyNavLayout) findView(R.id.department_evaluation_parent_id);
		// Tells the sticky layout which inner view does the scrolling, so that scrolling the reply
		// list can collapse the header.
		stickyNavLayout.setmInnerScrollViewId(R.id.department_evaluation_reply_list_view_id);
		messageInput = (MessageInputLayout) findView(R.id.message_input_id);
		
		messageInput.setAnonymousName();
		
		// requestParams is reused for every list request, so pjId, pageNumber and sessionId stay
		// in it between calls.
		requestParams = new HashMap<String, String>();
		replyListBean = new EvaReplyListBean();
		replyListBean.data = new ArrayList<EvaReplyListBean.EvaReplyBean>();
		
		replyAdapter = new ReplyAdapter(context,replyListBean.data);
		
		ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
		// The content area fills the screen height minus a dp offset of AppConfig.topBarHeight
		// plus 30. For example, if topBarHeight were 20, 50 dp would be subtracted.
		int contentHeight = DensityUtils.getScreenHeight(activity) - DensityUtils.dipToPx(context,AppConfig.topBarHeight + 30);
		params.height = contentHeight;			
		contentLayout.setLayoutParams(params);
		
		replyListView.setAdapter(replyAdapter);
		updateFooterState();	
	}

	@Override
	protected int getLayoutId() {
		return R.layout.department_evaluation_view;
	}
	
	@Override
	public void onPageVisible() {
		
	}

	@Override
	public void onPageHidden() {
		
	}
	
	/**
	 * With no replies the footer is hidden, so an empty list shows no load-more bar.
	 */
	public void updateFooterState() {
		//没有回复时与有回复时显示不同的底部栏
		if (replyAdapter.getCount() == 0){
			replyListView.hideFooter();
		} else {
			replyListView.showFooter();
		}
	}

	@Override
	public void onResume() {		
		evaluation = (MySerializable)extras.getSerializable("evaBean");
		// Integer.valueOf parses the count string, e.g. "12" gives replyCount 12 and the title
		// "评价回复数(12)".
		if (StringUtils.isNotEmpty(evaluation.getreplyCount())) {
			replyCount = Integer.valueOf(evaluation.getreplyCount()).intValue();
		}
		replyCountText.setText("评价回复数("+replyCount+")");
		String depEvaPjId = (String)extras.getSerializable("depEvaPjID");
		
		// 评价对象的类型因来源页面而不同,需按类型选择适配器
		if (evaluation instanceof DepartmentEvaluationBean){
			List<DepartmentEvaluationBean> bean = new ArrayList<DepartmentEvaluationBean>();
			bean.add((DepartmentEvaluationBean)evaluation);
			DepartmentEvaluationAdapter daper = new DepartmentEvaluationAdapter(context, bean, true);
			daper.setKeyword(depEvaPjId);
			evaluationListView.setAdapter(daper);
		} else if (evaluation instanceof DoctorEvaluationBean) {
			List<DoctorEvaluationBean> bean = new ArrayList<DoctorEvaluationBean>();
			bean.add((DoctorEvaluationBean)evaluation);
			DoctorEvaluationAdapter daper = new DoctorEvaluationAdapter(context, bean, true);
			daper.setTag(depEvaPjId);
			evaluationListView.setAdapter(daper);
		} else if (evaluation instanceof DiseaseSortListBean.DiseaseSortBean) {
			DiseaseSortListBean.DiseaseSortBean disBean = (DiseaseSortListBean.DiseaseSortBean) evaluation;
			DepartmentEvaluationBean bean = disBean.castType();
			List<DepartmentEvaluationBean> beans = new ArrayList<DepartmentEvaluationBean>();
			beans.add(bean);
			DepartmentEvaluationAdapter daper = new DepartmentEvaluationAdapter(context, beans, true);
			daper.setKeyword(depEvaPjId);
			evaluationListView.setAdapter(daper);
		}
		
		// Fills the input bar with the reply target, shown as the author's display name.
		messageInput.sendMessage("回复:  " + NameUtils.getDisplayName(evaluation.getUserName(), evaluation.getNickName()));
		// A null user id makes equals throw. The catch prints the trace, and isCurrentUser keeps
		// its previous value.
		try {
			if (evaluation.getUserId().equals(AppConfig.userId)) {
				isCurrentUser = true;
			} else {
				isCurrentUser =  false;
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Every later list request, refresh or load-more, filters by this evaluation id.
		requestParams.put("pjId", evaluation.getEvaluationId());
		
		// A delayed load. onDelayedRefresh answers it with refresh(true).
		refreshAfter(700);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_button_id://重试
			refresh(true);
			break;
		case R.id.reply_count_layout_id://回复评价
			isReplyToEvaluation_ = true;
			// Clears any half-typed reply to another reply before switching the target back to the
			// evaluation.
			messageInput.clearInput();
			messageInput.showMessage(NameUtils.getDisplayName(evaluation.getUserName(), evaluation.getNickName()));
			break;
		default:
			break;
		}
	}

	@Override
	public void onDelayedRefresh() {
		refresh(true);
	}

	@Override
	public MessageInputLayout getMessageInput() {
		return messageInput;
	}
	
	@Override
	public void onLoadMore(XListView view) {
		// Requests more while the last page is unknown or not yet reached. Otherwise it stops both
		// spinners and turns the footer into its finished view.
		if (lastPage != currentPage) {
			requestParams.put("pageNumber", String.valueOf(currentPage));
			isRefresh = false;
			isLoadMore = true;
			loadReplies(false);
		} else {
			finishRefresh();
			view.getmFooterView().setFinishView();
		}
	}
	
	@Override
	public void onRefresh(XListView view) {
		refresh(false);	
	}
	
	/**
	 * Stops both the refresh and the load-more indicators whichever one was running, and stamps
	 * the header with the current time.
	 */
	private void finishRefresh() {
		replyListView.stopLoadMore();
		replyListView.stopRefresh();
		replyListView.setRefreshTime(DateTimeUtils.getCurrentTime());
	}
	
	/**
	 * Empty content only shows a toast and sends nothing. With no reply object the reply is
	 * top-level: superId "0", aimed at the evaluation's author. For a reply to a reply, superId is
	 * the top-level ancestor: replying to child reply C under parent P sends P's replyId, while
	 * the target user is C's currentUserId.
	 */
	void sendReply(String content, EvaReplyListBean.EvaReplyBean reply){		
		Map<String, String> params = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(content)) {
				params.put("pjId", evaluation.getEvaluationId());
				params.put("pjType", evaluation.getpjType());
				if (reply == null) {
					params.put("superId", "0");
					params.put("targetUserId", evaluation.getUserId());
				} else {
					params.put("superId", reply.isChildBean() ? reply.getParent().replyId : reply.replyId);				
					params.put("targetUserId", reply.currentUserId);
				}
				params.put("replyContent", content);
				params.put("sessionId", AppConfig.sessionId);
				postReply(params);
		} else {
			DialogUtils.showToast(context, "请输入回复内容");
		}		
	}

	private void postReply(Map<String, String> params){			
		// Posts the new reply; the result is handled by ReplyPostCallback.
		new RequestSender<>().send(context, "keshi/addPjReply.do", params, null, new ReplyPostCallback(this, context, 3600, true));
	}	
	
	/**
	 * The flag is passed straight to ReplyListCallback. The retry and delayed paths pass true and
	 * pull-to-refresh passes false.
	 */
	private void loadReplies(boolean b) {
		// The session id is re-read on every load, so a later login is picked up.
		requestParams.put("sessionId", AppConfig.sessionId);
		
		// 离线缓存
		RequestSender sender = new RequestSender<>();
		// Registers an offline handler so that the request can be served from the offline cache.
		sender.setOfflineHandler(new ReplyNetworkCallback(this));
		
		sender.send(context, "keshi/listPjReply.do", requestParams, null, new ReplyListCallback(this, context, 3600, b));
	}
	
	/**
	 * Restarts paging at page 1 and marks the load as a refresh, so that the result replaces the
	 * list instead of being appended.
	 */
	private void refresh(boolean b) {
		isRefresh = true;
		isLoadMore = false;
		lastPage = -1;
		currentPage = 1;
		requestParams.put("pageNumber", "1");
		loadReplies(b);
	}
	
	/*
	 * 显示回复
	 */
	void onReplyListLoaded(EvaReplyListBean result) {

		replyListView.setVisibility(View.VISIBLE);//显示回复列表项
		List<EvaReplyListBean.EvaReplyBean> data = result.data;
		// On a refresh the old rows are cleared and the adapter is reset to null before the new
		// page is set. The list then jumps back to the top.
		if (isRefresh) {
			replyListBean.data.clear();
			replyAdapter.setReplies(null);
			replyListBean.data.addAll(data);
			replyAdapter.setReplies(data);
			replyListView.setSelection(0);
			emptyLayout.setVisibility(View.GONE);			
		}
		// On a load-more the page is appended to replyListBean.data, and the adapter is handed
		// only the newly loaded page.
		if (isLoadMore) {
			replyListBean.data.addAll(data);
			replyAdapter.setReplies(data);
			emptyLayout.setVisibility(View.GONE);
		}
		// Called after either branch, because an empty first page hides the footer and a non-empty
		// one brings it back.
		updateFooterState();

		finishRefresh();
	}

	/*
	 * 加载失败时显示提示信息
	 */
	void showError(String message) {
		// A failed refresh empties the list and shows the message in the empty layout, with a
		// status icon chosen from the same message text.
		if (isRefresh) {
			replyListBean.data.clear();
			replyAdapter.setReplies(null);
			emptyLayout.setVisibility(View.VISIBLE);
			replyListView.setVisibility(View.GONE);
			emptyTextView.setText(message);
			ImageUtils.setStatusIcon((ImageView) findView(R.id.to_add_comment_id), message);
		}
		// A failed load-more keeps the rows already shown and only toasts the message.
		if (isLoadMore) {
			DialogUtils.showToast(context, message);
			emptyLayout.setVisibility(View.GONE);
			replyListView.setVisibility(View.VISIBLE);
		}
		updateFooterState();

		finishRefresh();
	}
}
