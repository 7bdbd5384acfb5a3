/*
 * Page for giving a custom flag to a department. onSaveState reads the chosen flag and its text
 * from extras, shows the flag's image, price and text, and fills in the user's display name. The
 * pay button loads the balance and voucher amounts and opens a popup of payment options. The
 * options are tracked as three booleans with matching radio backgrounds. Confirm captures the real
 * name and posts the gift to the voucher endpoint. The response goes to MakedFlagPayCallback, and
 * returnToFlagWall trims two history entries before reopening the flag wall.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentSortListBean.DepartmentSortBean;
import com.valronia.department.bean.FlagListBean;
import com.valronia.event.EmptyTypeTen;
import com.valronia.net.http.RequestSender;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 赠送自制锦旗  */
public class SendMakedFlagView extends BasePage {
	private TextView priceText ;
	private ImageView flagImage ;
	private RelativeLayout contentLayout ;
	private RelativeLayout popupView ;
	private LinearLayout firstOption ;
	private TextView balanceOption;
	private TextView pointsOption;
	private Button confirmButton ;
	private Button payButton ;
	/**
	 * The flag chosen on the previous page, read from extras under make_flag. postFlagGift reads
	 * its flagId, so it must be set first.
	 */
	private FlagListBean.Flag makeFlag ;
	private EditText realNameEdit ;
	/**
	 * Text from extras; it is shown split over flagTextLeft and flagTextRight and is also sent in
	 * the gift request.
	 */
	private String flagContent ;
	private PopupWindow popupWindow ;
	/**
	 * The trimmed text of realNameEdit, captured only when confirm is pressed.
	 */
	private String realName ;
	private TextView flagTextRight ;
	private TextView flagTextLeft ;
	TextView nicknameText ;
	/**
	 * Payment choice flags; because selectOption calls resetOptions first, at most one of the
	 * three is true.
	 */
	boolean pointsSelected ;
	boolean firstOptionSelected ;
	boolean balanceSelected ;

	Handler payHandler = new MakedFlagPayHandler(this) ;

	public SendMakedFlagView(Context context, Bundle savedState,
			Activity instance) {
		super(context, savedState, instance);
	}

	/**
	 * Clears all three choices and their radio backgrounds so the following selection is the only
	 * one marked.
	 */
	private void resetOptions() {
		pointsSelected = false ;
		firstOptionSelected = false ;
		balanceSelected = false ;
		firstOption.setBackgroundResource(R.drawable.valronia_radio_unselected) ;
		balanceOption.setBackgroundResource(R.drawable.valronia_radio_unselected) ;
		pointsOption.setBackgroundResource(R.drawable.valronia_radio_unselected) ;
	}
	
	/**
	 * Dismisses the popup and removes the first two entries of the navigation history. It then
	 * posts an EmptyTypeTen event on the default EventBus and opens FlagWallView with this page's
	 * extras. The history is trimmed before navigating, so the removed entries are the ones at its
	 * front when this is called.
	 */
	final void returnToFlagWall() {
		dismissPopup() ;
		ViewNavigator.getInstance().getHistory().removeFirst() ;
		ViewNavigator.getInstance().getHistory().removeFirst() ;
		de.greenrobot.event.EventBus.getDefault().post(new EmptyTypeTen()) ;
		ViewNavigator.getInstance().navigateTo(FlagWallView.class, this.extras, true, false) ;
	}

	/**
	 * Each call builds a new PopupWindow over the same inflated popupView and centres it on the
	 * page's root view. A background drawable is set so that, together with outside-touchable, a
	 * touch outside the popup closes it.
	 */
	private void showPopup() {
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Does nothing when no popup exists or it is already hidden. Nulling the field leaves
	 * showPopup to build a fresh window next time.
	 */
	private void dismissPopup() {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss() ;
			popupWindow = null ;
		}
	}

	@Override
	protected void initData() {
		// This page is the single click listener for the pay button and every popup control, and
		// onClick tells them apart by view id.
		this.payButton.setOnClickListener(this) ;
		this.firstOption.setOnClickListener(this) ;
		this.balanceOption.setOnClickListener(this) ;
		this.popupView.setOnClickListener(this) ;
		this.pointsOption.setOnClickListener(this) ;
		this.confirmButton.setOnClickListener(this) ;
		this.realNameEdit.addTextChangedListener(new RealNameWatcher(this)) ;
	}

	@Override
	public int getPageType() {
		return 10028;
	}

	/**
	 * Every time the page is shown, all three payment choices and their backgrounds return to
	 * unselected, the same effect as resetOptions.
	 */
	@Override
	public void onResume() {
		this.balanceSelected = false ;
		this.firstOptionSelected = false ;
		this.pointsSelected = false ;
		this.firstOption.setBackgroundResource(R.drawable.valronia_radio_unselected) ;
		this.balanceOption.setBackgroundResource(R.drawable.valronia_radio_unselected) ;
		this.pointsOption.setBackgroundResource(R.drawable.valronia_radio_unselected) ;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	protected void findViews() {
		contentLayout = (RelativeLayout) this.findView(R.id.parent) ;
		flagTextLeft = (TextView) this.findView(R.id.flag_text_left) ;
		flagTextRight = (TextView) this.findView(R.id.flag_text_right) ;
		nicknameText = (TextView) this.findView(R.id.nickname_text) ;
		realNameEdit = (EditText) this.findView(R.id.real_name_edit) ;
		flagImage = (ImageView) this.findView(R.id.flag_image) ;
		priceText = (TextView) this.findView(R.id.price_text) ;
		payButton = (Button) this.findView(R.id.to_pay_button) ;
		// popupView is inflated with no parent, so its controls are looked up on it rather than
		// through the page's findView.
		popupView = (RelativeLayout) View.inflate(context, R.layout.popup_choose_pay_way, null) ;
		firstOption = (LinearLayout) this.popupView.findViewById(R.id.first_option) ;
		balanceOption = (TextView) this.popupView.findViewById(R.id.balance_option) ;
		confirmButton = (Button) this.popupView.findViewById(R.id.confirm_button) ;
		pointsOption = (TextView) this.popupView.findViewById(R.id.points_option) ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_pay_button:
			// The balance and voucher amounts are requested before the popup shows. Their values
			// come back through onBalanceChanged and onVoucherChanged, which rewrite the option
			// labels.
			this.loadBalance();
			this.loadVoucherMoney();
			showPopup() ;
			break;
		case R.id.first_option:
			selectOption(R.id.first_option) ;
			break ;
		case R.id.balance_option:
			selectOption(R.id.balance_option) ;
			break ;
		case R.id.points_option:
			selectOption(R.id.points_option) ;
			break ;
		case R.id.popup_root:
			dismissPopup() ;
			break ;
		case R.id.confirm_button:
			// Confirm always selects the points option alone and posts to the voucher endpoint,
			// whatever option was chosen in the popup.
			this.realName = this.realNameEdit.getText().toString().trim();
			selectOption(R.id.points_option) ;
			this.postFlagGift("alipay/giveFlagByVoucher.do");
			break ;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gift_maked_flag;
	}

	/**
	 * Any id other than the three options leaves every option cleared after resetOptions.
	 */
	private void selectOption(int id) {
		this.resetOptions();
		if (id == R.id.first_option) {
			this.firstOptionSelected = true ;
			this.firstOption.setBackgroundResource(R.drawable.valronia_radio_selected) ;
		} else if (id == R.id.balance_option) {
			this.balanceSelected = true ;
			this.balanceOption.setBackgroundResource(R.drawable.valronia_radio_selected) ;
		} else if (id == R.id.points_option) {
			this.pointsSelected = true ;
			this.pointsOption.setBackgroundResource(R.drawable.valronia_radio_selected) ;
		}
	}

	@Override
	public String getTitle2() {
		return "送锦旗" ;
	}
	
	/** Reads the payment url from the response and opens it on a background thread. */
	void openPayUrl(MyMessage localMyMessage) {
		try {
			// The body's response must be a JSON object with a url field. If the object or field
			// is missing, the JSONException is only printed and no toast appears.
			JSONObject object = new JSONObject(localMyMessage.getBody().getResponse());
			String url = object.getString("url");
			if (url != null) {
				// The payment task gets this page and the url and runs on a new thread, off the
				// caller's thread.
				MakedFlagAlipayTask alipayTask = new MakedFlagAlipayTask(this, url);
				Thread thread = new Thread(alipayTask);
				thread.start();
			} else {
				DialogUtils.showToast(context, "系统错误，请稍后再试...");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the gift form. The departmentId comes from the departmentSortBean in extras, and the
	 * user and session ids come from AppConfig. The form also carries the flag id, the captured
	 * real name and the flag content, and isDIY is fixed at "1". Both extras and makeFlag must
	 * already be set, as onSaveState does when extras exist.
	 */
	private void postFlagGift(String url) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("departmentId", ((DepartmentSortBean)extras.getSerializable("departmentSortBean")).departmentId);
		bodyMap.put("userId", AppConfig.userId) ;
		bodyMap.put("flagId", this.makeFlag.flagId);
		bodyMap.put("sessionId",AppConfig.sessionId);
		bodyMap.put("realName", this.realName);
		bodyMap.put("flagContent", this.flagContent);
		bodyMap.put("isDIY", "1");
		this.postRequest(url, bodyMap) ;
	}
	
	/**
	 * A new RequestSender is used for each post. The callback is given cache strategy 0 and
	 * needLogin true, in the same argument order as the other response handlers.
	 */
	private void postRequest(String url, Map<String, String> bodyMap) {
		RequestSender sender = new RequestSender();
		sender.send(context, url, bodyMap, null,
					new MakedFlagPayCallback(this, context,
							0, true));
	}
	
	/**
	 * Splits the text so the left label gets the extra character on odd lengths. For 5 characters
	 * littleIndex is 5 - 5/2 = 3, giving 3 left and 2 right. For 4 characters it is 2 and 2, and
	 * an empty text leaves both labels empty.
	 */
	private void setFlagText(String flagContent) {
		int length = flagContent.length() ;
		int littleIndex = length - length / 2 ;
		String leftText = flagContent.substring(0, littleIndex) ;
		String rightText = flagContent.substring(littleIndex, length) ;
		this.flagTextLeft.setText(leftText) ;
		this.flagTextRight.setText(rightText) ;
	}

	/**
	 * Clears the real-name field on each call. When extras exist it loads makeFlag, its image and
	 * price, and the flag text. The nickname is refreshed in every case.
	 */
	@Override
	public void onSaveState() {
		this.realNameEdit.getText().clear() ;
		if (null != this.extras) {
			this.makeFlag = (FlagListBean.Flag) this.extras.getSerializable("make_flag") ;
			Picasso.with(context).load(this.makeFlag.flagImgUrl).into(this.flagImage) ;
			this.priceText.setText(this.makeFlag.flagPrice + "积分") ;
			this.flagContent = this.extras.getString("flagContent") ;
			this.setFlagText(this.flagContent) ;
		}
		this.refreshNickname() ;
	}

	@Override
	protected void onBalanceChanged(String balance) {
		this.balanceOption.setText("余额(" + balance + ")元") ;
	}
	
	@Override
	protected void onVoucherChanged(String voucher) {
		this.pointsOption.setText("积分支付(余额:" + voucher + ")") ;
	}

	final void refreshNickname() {
		// The nickname is preferred; if it is empty, AppConfig.username is shown instead. If
		// both are empty, the text is left unchanged.
		if (StringUtils.isNotEmpty(AppConfig.currentUser.getNickname())) {
			this.nicknameText.setText(AppConfig.currentUser.getNickname());
		} else if (StringUtils.isNotEmpty(AppConfig.username)){
			this.nicknameText.setText(AppConfig.username);
		}
	}
}
