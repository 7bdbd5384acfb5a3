/*
 * Abstract base for the app's pages, which are view trees inflated from a layout rather than
 * activities. The constructor builds the layout and then the data through subclass hooks; after
 * that the host drives the page through lifecycle and event methods, most of which do nothing
 * here. Shared helpers request the balance, voucher amount and login state from the server and
 * route replies back to onBalanceChanged and onVoucherChanged. refreshAfter delivers
 * onDelayedRefresh later on the page's handler thread.
 */
package com.valronia.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.valronia.config.AppConfig;
import com.valronia.layout.view.MessageInputLayout;
import com.valronia.net.http.RequestSender;
import com.valronia.views.of.home.SearchManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 这是视图基类，抽象了几个公用的方法 Usage: 这个基类包含了一些额外的功能
 */
public abstract class BasePage implements View.OnClickListener {

	public Context context;
	protected ViewGroup rootView;
	protected String pageName;
	/**
	 * 页面是否已准备就绪
	 */
	protected boolean ready = false;

	// 处理延迟刷新消息的处理器
	public Handler handler = new PageHandler(this);

	public Activity activity;

	public Bundle extras;

	/**
	 * initLayout and initData run from this constructor, so subclass overrides execute before the
	 * subclass's own field initializers have run. A null extras leaves the field null.
	 */
	public BasePage(Context context, Bundle extras, Activity activity) {
		this.context = context;
		this.activity = activity;
		if (extras != null) {
			this.extras = extras;
		}
		initLayout();
		initData();
	}

	/**
	 * 获取页面左上角的返回按钮的位置,可能有些页面不需要返回
	 * @return true表示要,false表示不要
	 */
	public boolean isBackEnabled() {
		return true;
	}

	/**
	 * 执行向左滑动返回的操作
	 * @return true表示启动左滑返回,false表示不启动
	 */
	public boolean isSwipeEnabled() {
		return true;
	}

	/**
	 * 在页面隐藏的时候被执行
	 */
	public void onHide() {
		;
	}

	/**
	 * 获取Page的title2
	 * 
	 * @return
	 */
	public abstract String getTitle2();

	/**
	 * 获取搜索管理器
	 * 
	 * @return
	 */
	public SearchManager getSearchManager() {
		return null;
	}

	/**
	 * 创建搜索管理器
	 * 
	 * @return
	 */
	protected SearchManager createSearchManager() {
		return null;
	}

	/**
	 * 标识Page的类型
	 * 
	 * @return
	 */
	public abstract int getPageType();

	/**
	 * 初始化/reset Page中的变量
	 */
	protected abstract void initData();

	/**
	 * 做一些充填页面内容的事
	 */
	protected abstract void findViews();

	public boolean isReady() {
		return ready;
	}

	/**
	 * 设置页面准备就绪
	 * @param ready
	 */
	protected void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * @return the webView
	 */
	public WebView getWebView() {
		return null;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/**
	 * 启动另外一个线程，并在固定的时间之后刷新页面
	 * 
	 * @param delay
	 */
	public void refreshAfter(int delay) {
		// delay is in milliseconds. For example, refreshAfter(500) starts a thread that sleeps 500
		// ms and then posts message 0, which PageHandler turns into onDelayedRefresh on the
		// handler's thread.
		new DelayRefreshThread(this, delay).start();
	}

	/**
	 * 用于被延迟刷新的页面重新定义，以便执行各自的刷新操作
	 */
	public void onDelayedRefresh() {
	};

	public void onStart() {

	}

	public void onStop() {

	}

	/**
	 * 获取Extras
	 * 
	 * @return
	 */
	public Bundle getExtras() {
		return extras;
	}

	/**
	 * 为了把参数传递给该Page的一种办法
	 * 
	 * @param extras
	 */
	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	protected void loadBalance() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", AppConfig.userId);
		params.put("sessionId", AppConfig.sessionId);
		RequestSender<Map<String, String>> sender = new RequestSender<Map<String, String>>();
		// BalanceResponse writes the returned "balance" value into AppConfig.balance and then
		// calls onBalanceChanged; failures show a toast.
		sender.send(context, "user/getBalance.do", params, null, new BalanceResponse(this, context, 2100, true));
	}

	protected void loadVoucherMoney() {
		Map<String, String> params = new HashMap<>();
		params.put("sessionId", AppConfig.sessionId);
		RequestSender<Map<String, String>> sender = new RequestSender<>();
		// Only sessionId is sent here. VoucherResponse passes the "voucherMoney" value to
		// onVoucherChanged.
		sender.send(context, "user/voucherMoney.do", params, null, new VoucherResponse(this, context, 3800, true));
	}

	/**
	 * 页面布局的资源id
	 * 
	 * @return
	 */
	protected abstract int getLayoutId();

	protected void initLayout() {
		// Inflating before findViews lets subclasses look up children with findView; until this
		// runs, rootView is null.
		rootView = (ViewGroup) ViewGroup.inflate(context, getLayoutId(), null);
		findViews();
	}

	/**
	 * 找到子控件，减少成员变量中getXXX时的代码量
	 * 
	 * @param id
	 * @return
	 */
	protected View findView(int id) {
		return this.rootView.findViewById(id);
	}

	public View getRootView() {
		// A view inflated with a null parent has no layout params, so full-size RelativeLayout
		// params are supplied on the first request.
		if (this.rootView.getLayoutParams() == null) {
			rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		return rootView;
	}

	/**
	 * 提供一些补充性的方法，一般是要传递一些数据进来
	 * 
	 * @param eventType
	 * @param success
	 */
	public void onEvent(String eventType, boolean success) {
	};

	public void onActivityResult(Intent data, int requestCode) {
	}

	public void onResume() {
		// Both analytics calls use whatever setPageName last stored.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}

	public void onPause() {
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}

	public void onDestroy() {

	}

	public void onBackPressed() {
		// do nothing
	}

	@Override
	public void onClick(View v) {

	}

	public void onSaveState() {

	}

	public void onNetworkChanged() {

	}

	public void onTabSelected() {

	}

	/**
	 * 是否需要登录状态
	 * 
	 * @return
	 */
	public boolean isLoginRequired() {
		return false;
	}

	public void checkLogin() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", AppConfig.userId);
		params.put("sessionId", AppConfig.sessionId);
		RequestSender<Map<String, String>> sender = new RequestSender<Map<String, String>>();
		// Neither LoginCheckCallback nor CheckLoginResponse adds handling of its own.
		// CheckLoginResponse only forwards message errors to its superclass, and display is false
		// here.
		sender.setOfflineHandler(new LoginCheckCallback(this));
		sender.send(context, "user/isLogin.do", params, null, new CheckLoginResponse(this, context, 2100, false));
	}

	public MessageInputLayout getMessageInput() {
		return null;
	}

	public void onInputChanged(boolean dialogHide, Editable text) {
	}

	/**
	 * @param content
	 */
	public void onTextChanged(String content) {

	}

	/**
	 * Called by VoucherResponse only when the reply map is non-null; the amount may still be null
	 * if the key is absent.
	 */
	protected void onVoucherChanged(String amount) {

	}

	protected void onBalanceChanged(String amount) {

	}

	public void onPageVisible() {
	}

	public void onPageHidden() {
	}

	public void onRefresh() {

	}
}
