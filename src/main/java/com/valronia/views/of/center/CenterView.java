/*
 * Builds the personal center page: a user block, an unread-message badge, and rows that open
 * account pages, share the app, call customer service or toggle push. Display state comes from
 * static AppConfig fields. onResume shows either the logged-in user or a login prompt, then
 * refreshMessageBadge mirrors the unread count onto this page, the bottom navigation bar and the
 * top bar. Row taps go through openPage, which sends logged-out users to LoginView. Between
 * onStart and onStop the page listens on the default EventBus: EmptyTypeThree resets the display
 * to logged out, and EmptyTypeFour requests a fresh unread count.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomize;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.event.EmptyTypeFour;
import com.valronia.event.EmptyTypeFourteen;
import com.valronia.event.EmptyTypeThree;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.LogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.BottomNavBar;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的页面
 * 
 */
public class CenterView extends BasePage {

	private RelativeLayout profileLayout;
	private RelativeLayout attentionLayout,// 我的关注
			accountLayout,// 我的账户
			settingsLayout;// 个人设置
	private RelativeLayout topicLayout,// 我的话题
			collectionLayout,// 我的收藏
			messageLayout;// 我的消息
	private RelativeLayout evaluationLayout, // 我的评价
			replyLayout, // 我的回复
			feedbackLayout;// 意见反馈
	private RelativeLayout contactLayout,// 联系我们
			shareLayout;// 分享给好友
	private TextView loginPromptText;// 登录提示
	private LinearLayout userInfoLayout;// 用户信息
	private TextView nicknameText, unreadBadge, phoneText;
	private ImageView avatarImage;
	private ScrollView scrollView;

	/**
	 * Tapping it toggles push only when isLoggedIn is set; otherwise the tap opens the login
	 * page.
	 */
	ImageView pushImage;

	/**
	 * Loaded from prefs in updatePushIcon; it stays false when isLoggedIn is off.
	 */
	boolean pushEnabled;
	/**
	 * Holds the "config" preferences, opened in findViews and read by updatePushIcon for the
	 * stored push setting.
	 */
	SharedPreferences prefs;


	public CenterView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/**
	 * Needs findViews to have run, since every listener here is set on a field it assigns.
	 */
	@Override
	protected void initData() {
		// 个人资料
		profileLayout.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		topicLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		pushImage.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		replyLayout.setOnClickListener(this);
		evaluationLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);// 意见反馈

	}

	/**
	 * Only the nickname, avatar and badges are reset here; the visibility of the prompt and the
	 * user block stays as it is until the next onResume.
	 */
	public void onEventMainThread(EmptyTypeThree e) {

		LogUtils.logInfo("center 设置登录状态!!");
		showLoggedOutState();
	}

	/** 设置未读消息 */
	public void onEventMainThread(EmptyTypeFour e) {
		// The count is not changed here; loadUnreadCount only sends the request, and its result
		// goes to CenterInfoCallback.
		LogUtils.logInfo("center 设置未读消息!!");
		loadUnreadCount();
	}

	@Override
	public int getPageType() {
		return 10001;
	}

	@Override
	public String getTitle2() {
		return "个人中心";
	}

	@Override
	protected void findViews() {
		loginPromptText = (TextView) findView(R.id.loginPromptText);

		userInfoLayout = (LinearLayout) findView(R.id.userInfoLayout);
		phoneText = (TextView) findView(R.id.phoneText);// 用户手机号

		scrollView = (ScrollView) findView(R.id.scrollView);
		profileLayout = (RelativeLayout) findView(R.id.profileLayout);
		attentionLayout = (RelativeLayout) findView(R.id.attentionLayout);
		accountLayout = (RelativeLayout) findView(R.id.accountLayout);
		settingsLayout = (RelativeLayout) findView(R.id.settingsLayout);
		topicLayout = (RelativeLayout) findView(R.id.topicLayout);
		collectionLayout = (RelativeLayout) findView(R.id.collectionLayout);
		messageLayout = (RelativeLayout) findView(R.id.messageLayout);
		evaluationLayout = (RelativeLayout) findView(R.id.evaluationLayout);
		replyLayout = (RelativeLayout) findView(R.id.replyLayout);
		feedbackLayout = (RelativeLayout) findView(R.id.feedbackLayout);
		contactLayout = (RelativeLayout) findView(R.id.contactLayout);
		shareLayout = (RelativeLayout) findView(R.id.shareLayout);
		unreadBadge = (TextView) findView(R.id.unreadMessageBadget);

		nicknameText = (TextView) findView(R.id.nicknameText);
		avatarImage = (ImageView) findView(R.id.avatarImage);

		pushImage = (ImageView) findView(R.id.push_btn);

		// prefs must be assigned before updatePushIcon runs, because its logged-in branch reads
		// it.
		prefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		// In this file the push icon and pushEnabled are set only here, at view creation; onResume
		// does not recompute them.
		updatePushIcon();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.center_main;
	}

	@Override
	public void onResume() {
		// Posted on every resume, before the display below is refreshed.
		EventBus.getDefault().post(new EmptyTypeFourteen());
		// Each resume returns the scroll view to the top.
		scrollView.smoothScrollTo(0, 0);
		// The user block is shown only when isLoggedIn is set and currentUser is non-null. Both
		// conditions are needed, or the getters below would run on a null user.
		if (AppConfig.isLoggedIn && AppConfig.currentUser != null) { // 登录状态
			loginPromptText.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.VISIBLE);
			// An empty nickname falls back to the username, so a user without a nickname is shown
			// by username.
			if (StringUtils.isEmpty(AppConfig.currentUser.getNickname())) {// 用户昵称
				nicknameText.setText(AppConfig.currentUser.getUsername());
			} else {
				nicknameText.setText(AppConfig.currentUser.getNickname());
			}
			phoneText.setText((AppConfig.currentUser.getPhone()));
			// Picasso shows the placeholder until the image from getImagePath loads into
			// avatarImage.
			Picasso.with(context).load(AppConfig.currentUser.getImagePath())// 用户头像
					.placeholder(R.drawable.image_placeholder).into(avatarImage);

		} else {// 未登录状态
			loginPromptText.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.GONE);
			Picasso.with(context).load(R.drawable.pic_default_user_portrait).placeholder(R.drawable.pic_default_user_portrait).into(avatarImage);
		}
		// The badge is refreshed on both branches, using whatever AppConfig.unreadCount currently
		// holds.
		refreshMessageBadge();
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
	public void onPause() {
		ShareSDK.stopSDK();
	}

	/** 最终刷新消息图标 */
	final void refreshMessageBadge() {
		// unreadCount is parsed as a number. A non-numeric value makes parseInt throw,
		// and an empty one hides the badges.
		if (StringUtils.isNotEmpty(AppConfig.unreadCount) && Integer.parseInt(AppConfig.unreadCount) > 0) {
			unreadBadge.setVisibility(View.VISIBLE);
			// Only this page's badge caps its text. For "150" it shows "99+" while both bars
			// receive "150"; for "7", all three show "7".
			if (Integer.parseInt(AppConfig.unreadCount) > 99) {
				unreadBadge.setText("99+");
			} else {
				unreadBadge.setText(AppConfig.unreadCount);
			}
			BottomNavBar.getInstance().setBadge(AppConfig.unreadCount);
			TopBarController.getInstance().setBadgeCount(AppConfig.unreadCount);
		} else {
			// An empty, zero or negative count hides the badge here and on both bars.
			unreadBadge.setVisibility(View.GONE);
			BottomNavBar.getInstance().hideBadge();
			TopBarController.getInstance().hideBadge();
		}

	}

	@Override
	public void onClick(View v) {
		// The bundle is created lazily, and every navigation from this page passes this same
		// object.
		if (extras == null) {
			extras = new Bundle();
		}

		switch (v.getId()) {
			case R.id.contactLayout:// 联系客服
				callService();
				MobclickAgent.onEvent(context, "cen_lianxi");
				break;
			case R.id.profileLayout:// 个人资料
				openPage(ChangePersonalInfoView.class, extras);
				break;
			case R.id.replyLayout:// 我的回复
				MobclickAgent.onEvent(context, "cen_huifu");
				openPage(MyReplyView.class, extras);
				break;
			case R.id.evaluationLayout:// 我的评价
				MobclickAgent.onEvent(context, "cen_pingjia");
				openPage(MyEvaluationView.class, extras);
				break;
			case R.id.attentionLayout:// 我的关注
				MobclickAgent.onEvent(context, "cen_guanzhu");
				openPage(MyAttentionView.class, extras);
				break;
			case R.id.accountLayout:// 我的账户
				MobclickAgent.onEvent(context, "cen_zhanghu");
				openPage(AccountView.class, extras);
				break;
			case R.id.settingsLayout:// 个人设置
				MobclickAgent.onEvent(context, "cen_shezhi");
				openPage(SettingView.class, extras);
				break;
			case R.id.topicLayout:// 我的话题
				MobclickAgent.onEvent(context, "cen_huati");
				openPage(MyTopicView.class, extras);
				break;
			case R.id.collectionLayout:// 我的收藏
				MobclickAgent.onEvent(context, "cen_shoucang");
				openPage(MyCollectionView.class, extras);
				break;
			case R.id.messageLayout:// 我的消息
				MobclickAgent.onEvent(context, "cen_xiaoxi");
				openPage(MessageCenterView.class, extras);
				break;
			case R.id.feedbackLayout:// 意见反馈
				MobclickAgent.onEvent(context, "cen_fankui");
				openPage(SuggestionView.class, extras);
				break;
			case R.id.shareLayout:
				MobclickAgent.onEvent(context, "cen_share");
				share();
				break;
			case R.id.push_btn:
				// Any tap on the push icon clears hasUpdate, whether or not the user is logged in.
				AppConfig.hasUpdate = false;
				if (AppConfig.isLoggedIn) {
					// pushEnabled true sends "1" and false sends "0". In this file pushEnabled is
					// written only by updatePushIcon, so it is not changed by the tap itself.
					if (pushEnabled) {
						setPushEnabled("1");
					} else {
						setPushEnabled("0");
					}
				} else {
					ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
				}
				break;
			default:
				break;
		}
	}

	/** 分享给好友 */
	private void share() {
		// The SDK is initialised on every share and stopped again in onPause.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// The image and link paths start without a slash, so the result is well formed only when
		// websiteUrl ends with one.
		oks.setImageUrl(AppConfig.websiteUrl + "h5/share/images/logo-300.png");
		oks.setTitleUrl(AppConfig.websiteUrl + "h5/share/shareDownload.do");
		oks.setUrl(AppConfig.websiteUrl + "h5/share/shareDownload.do");
		oks.setSite("【示例应用】");
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.valronia");
		// Per-platform content is left to ShareContentCustomize, created with 0 as given.
		oks.setShareContentCustomizeCallback(new ShareContentCustomize(0));

		oks.show(context);
	}

	/** 拨打客服电话 */
	private void callService() {
		DialogUtils utils = new DialogUtils();
		// CallPhoneCallback receives this page and is attached to the dialog before the dialog is
		// shown.
		CallPhoneCallback callback = new CallPhoneCallback(this);
		utils.setCallback(callback);
		utils.showDialog(context, "拨打    4000000000", "呼叫", "取消");
	}

	/** 显示未登录状态 */
	private void showLoggedOutState() {
		nicknameText.setText("未登录");
		Picasso.with(context).load(R.drawable.pic_default_user_portrait).placeholder(R.drawable.pic_default_user_portrait).into(avatarImage);
		unreadBadge.setVisibility(View.GONE);
		BottomNavBar.getInstance().hideBadge();
	}


	/** 我的消息的红点提示（获取未读消息） */
	private void loadUnreadCount() {
		// Both flags are cleared before the request goes out, whatever its outcome.
		AppConfig.isPushEnabled = false;
		AppConfig.hasUpdate = false;
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("sessionId", AppConfig.sessionId);
		RequestSender sender = new RequestSender();
		// The callback gets this page, 3100 and false as given.
		CenterInfoCallback callback = new CenterInfoCallback(this, context, 3100, false);
		sender.send(context, "user/getUnReadNum.do", requestParams, null, callback);
	}

	@Override
	public void onSaveState() {
	}

	/**
	 * Every entry goes to LoginView unless isLoggedIn is set; the requested page is then not
	 * opened.
	 */
	private void openPage(Class<? extends BasePage> page, Bundle extras) {
		if (AppConfig.isLoggedIn) {
			ViewNavigator.getInstance().navigateTo(page, extras, true, false);
		} else {
			ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);

		}
	}

	private void updatePushIcon() {
		// When logged out, the on icon is shown without reading prefs.
		if (!AppConfig.isLoggedIn) {
			pushImage.setImageResource(R.drawable.icon_service_msg_on);
		} else {
			// A missing "isMsgSendServiceOn" key counts as enabled, because the default is true.
			pushEnabled = prefs.getBoolean("isMsgSendServiceOn", true);
			if (pushEnabled) {
				pushImage.setImageResource(R.drawable.icon_service_msg_on);
			} else {
				pushImage.setImageResource(R.drawable.icon_service_msg_off);
			}
		}
	}

	/**
	 * 设置是否推送消息
	 */
	private void setPushEnabled(final String isOpen) {
		MobclickAgent.onEvent(context, "cen_tuisong");
		Map<String, String> requestParams = new HashMap<String, String>();
		// The userId sent is AppConfig.userId, the same field ChangePasswordView sends.
		requestParams.put("userId", AppConfig.userId);
		// isOpen is "1" or "0", as chosen in onClick.
		requestParams.put("isOpen", isOpen);
		requestParams.put("sessionId", AppConfig.sessionId);

		RequestSender sender = new RequestSender();
		// The callback is given the same isOpen value that was sent.
		MsgServiceCallback callback = new MsgServiceCallback(this, context, 0, true, isOpen);
		sender.send(context, "user/operatePush.do", requestParams, null, callback);
	}

}
