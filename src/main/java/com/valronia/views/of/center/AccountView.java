/*
 * Shows the account page: one voucher amount written into three text views, plus five rows that
 * each open another page. findViews fills the fields that initData then wires to onClick, so
 * findViews has to run first or the listener calls would hit null. onResume calls
 * loadVoucherMoney, and onVoucherChanged puts the amount on screen. The exchange row later reads
 * that amount back from the points view. Between onStart and onStop the page is registered on the
 * default EventBus, and an EmptyTypeEight event triggers loadBalance.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.event.EmptyTypeEight;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.home.BannerInfomationView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 我的账户页面
 */
public class AccountView extends BasePage {

	private TextView balanceText, pointsText;
	private RelativeLayout redWalletLayout, rechargeLayout,
			detailLayout, exchangeLayout,explanationLayout;
	private TextView walletText;


	public AccountView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	@Override
	protected void initData() {
		redWalletLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		exchangeLayout.setOnClickListener(this);
		explanationLayout.setOnClickListener(this);
	}

	@Override
	public int getPageType() {
		return 10007;
	}

	@Override
	public String getTitle2() {
		return "我的积分";
	}

	@Override
	protected void findViews() {
		balanceText=(TextView) findView(R.id.balanceText);
		pointsText = (TextView) findView(R.id.pointsText);

		redWalletLayout = (RelativeLayout) findView(R.id.redWalletLayout);
		rechargeLayout = (RelativeLayout) findView(R.id.rechargeLayout);
		detailLayout = (RelativeLayout) findView(R.id.detailLayout);
		exchangeLayout=(RelativeLayout) findView(R.id.exchangeLayout);
		explanationLayout=(RelativeLayout) findView(R.id.explanationLayout);
		walletText = (TextView) findView(R.id.walletText);
	}
	
	@Override
	protected void onBalanceChanged(String balance) {
	}
	@Override
	protected void onVoucherChanged(String voucher) {
		// The same voucher string feeds all three views: for "12", the balance and wallet views
		// show "12元" and the points view shows "12".
		balanceText.setText(voucher + "元");
		
		walletText.setText(voucher + "元");
		pointsText.setText(voucher);
	
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_account_layout;
	}

	@Override
	public void onResume() {
		loadVoucherMoney();
	}

	@Override
	public void onStart() {
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		// Unregistering here balances the register in onStart, so events stop reaching the page
		// while it is stopped.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.redWalletLayout:// 红包钱包
			MobclickAgent.onEvent(context, "cen_zhanghu_hongbao");
			LogUtils.logInfo("点击了我的账户红包");
			ViewNavigator.getInstance().navigateTo(MyRedWalletView.class, null, true, false);
		
			break;
		case R.id.rechargeLayout:// 充值
			MobclickAgent.onEvent(context, "cen_zhanghu_chongzhi");
			LogUtils.logInfo("点击了我的账户充值");
			ViewNavigator.getInstance().navigateTo(RechargeView.class, null, true, false);
		
			break;
		case R.id.detailLayout:// 明细
			MobclickAgent.onEvent(context, "cen_zhanghu_mingxi");
			ViewNavigator.getInstance().navigateTo(CheckInfoView.class, null, true, false);
		
			break;
		case R.id.exchangeLayout:// 积分兑换
			// The page's own extras bundle is created once and then changed in place, so a key put
			// by one row, such as score, is still present when another row navigates with it.
			if (extras == null) {
			extras = new Bundle();
		    }
			// The score passed on is whatever the points view shows at tap time, normally the last
			// value written by onVoucherChanged.
			extras.putString("score", pointsText.getText().toString());
	        MobclickAgent.onEvent(context, "cen_zhanghu_duihuan");
         	ViewNavigator.getInstance().navigateTo(ExchangeGiftView.class, extras, true, false);
			break;
		case R.id.explanationLayout:// 积分说明
			MobclickAgent.onEvent(context, "cen_zhanghu_jifenshuoming");
			if (extras == null) {
				extras = new Bundle();
			}
			// The log flag picks which of two fixed hosts the explanation page loads from.
			if(AppConfig.isLogEnabled){
				extras.putString("BannerUrl", "http://192.168.1.136:8080/h5/share/activityDesc.do");
			}else{
				extras.putString("BannerUrl", "http://203.0.113.10/h5/share/activityDesc.do");
			}
			// The setting that points the app at a server (GraceApplication) also serves this page.
			if (System.getProperty("valronia.apiBaseUrl") != null) {
				// Only the presence of the property is tested; the URL is built from
				// AppConfig.apiBaseUrl with "/inter/" replaced by "/", so a base ending in /inter/
				// puts the page path under the site root, overriding either value set above.
				extras.putString("BannerUrl", AppConfig.apiBaseUrl.replace("/inter/", "/") + "h5/share/activityDesc.do");
			}
			extras.putString("Title", "积分说明");
			
			ViewNavigator.getInstance().navigateTo(BannerInfomationView.class, extras, true, false);
			break;
		default:
			break;
		}
	}


	/**
	 * EventBus delivers this on the main thread while the page is registered; each EmptyTypeEight
	 * reloads the balance.
	 */
	public void onEventMainThread(EmptyTypeEight e) {
		loadBalance();
	}


	@Override
	public void onSaveState() {

	}

}
