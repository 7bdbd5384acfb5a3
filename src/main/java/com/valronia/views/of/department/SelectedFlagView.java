/*
 * Gives a flag chosen on an earlier page and takes payment through a popup with three options.
 * onSaveState checks the login, reads the flag from the extras, shows its price and image and
 * fills the nickname. The submit button starts loading the balance and voucher amounts and then
 * opens the popup. The give button posts the department, user, flag, session and trimmed real name
 * to the voucher endpoint, and handleGiveResponse starts an AlipayTask on a new thread with the
 * url it gets back. finishGiving closes the popup, removes two history entries, posts
 * EmptyTypeTen, which makes SendFlagView reload its department, and opens the flag wall.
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
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.net.http.RequestSender;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedFlagView extends BasePage {

	/**
	 * selectOption and resetOptions keep at most one of the three option flags true, matching the
	 * one highlighted option.
	 */
	boolean optionThreeSelected;

	boolean optionOneSelected;

	private PopupWindow popupWindow;

	private RelativeLayout popupView;

	boolean optionTwoSelected;

	TextView nicknameView;

	private TextView priceView;

	private ImageView flagImage;

	private Button submitButton;

	private LinearLayout optionOneLayout;

	private TextView optionTwoView;

	private Button giveButton;

	private TextView optionThreeView;

	private EditText realNameEdit;

	private String realName;

	/**
	 * Set from the extras in onSaveState; giveFlag reads its flagId, so it must be set before
	 * giving.
	 */
	private FlagListBean.Flag flag;

	Handler handler7 = new PayResultHandler(this);

	/**
	 * Dismisses the popup first, then removes the first two entries of the navigator history
	 * before opening the flag wall with the same extras; posting EmptyTypeTen lets a registered
	 * SendFlagView reload its department.
	 */
	final void finishGiving() {
		this.dismissPopup();
		ViewNavigator.getInstance().getHistory().removeFirst();
		ViewNavigator.getInstance().getHistory().removeFirst();
		EventBus.getDefault().post(new EmptyTypeTen());
		ViewNavigator.getInstance().navigateTo(FlagWallView.class, extras, true, false);
	}

	/**
	 * Does nothing when no popup is showing; clearing the field lets showPopup build a new window
	 * next time.
	 */
	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * A new window is built on each call and centred over the page root; the empty background
	 * drawable is set because older Android releases dismiss a PopupWindow on outside touches only
	 * when it has a background.
	 */
	private void showPopup() {
		popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
	}

	public SelectedFlagView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/**
	 * Submit starts loading the balance and voucher amounts, then opens the popup.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submitButton:
			this.loadBalance();
			this.loadVoucherMoney();
			this.showPopup();
			break;
		case R.id.payButton:
			this.dismissPopup();
			break;
		case R.id.optionTwoView:
			selectOption(R.id.optionTwoView);
			break;
		case R.id.optionOneLayout:
			selectOption(R.id.optionOneLayout);
			break;
		case R.id.optionThreeLayout:
			selectOption(R.id.optionThreeLayout);
			break;
		// Giving always selects option three alone and posts to the voucher endpoint, whichever
		// option was selected earlier.
		case R.id.giveButton:
			this.realName = realNameEdit.getText().toString().trim();
			selectOption(R.id.optionThreeLayout);
			this.giveFlag("alipay/giveFlagByVoucher.do");
			break;
		default:
			break;
		}

	}

	/**
	 * Clears all three options, then marks and highlights the one whose id matches; any other id
	 * leaves all three cleared. optionThreeView was looked up under R.id.optionThreeLayout, which
	 * is why that id selects it.
	 */
	private void selectOption(int viewId) {
		resetOptions();
		if (viewId == R.id.optionOneLayout) {
			optionOneSelected = true;
			optionOneLayout.setBackgroundResource(R.drawable.item_active_bg);
		} else if (viewId == R.id.optionTwoView) {
			optionTwoSelected = true;
			optionTwoView.setBackgroundResource(R.drawable.item_active_bg);
		} else if (viewId == R.id.optionThreeLayout) {
			optionThreeSelected = true;
			optionThreeView.setBackgroundResource(R.drawable.item_active_bg);
		}
	}

	private void resetOptions() {
		optionThreeSelected = false;
		optionOneSelected = false;
		optionTwoSelected = false;
		optionOneLayout.setBackgroundResource(R.drawable.item_bg);
		optionTwoView.setBackgroundResource(R.drawable.item_bg);
		optionThreeView.setBackgroundResource(R.drawable.item_bg);
	}

	/**
	 * Reads "url" from the JSON body of the response; a body that is not JSON or lacks "url"
	 * raises a JSONException, which is only printed. The payment task runs on a new Thread, off
	 * the main thread.
	 */
	void handleGiveResponse(MyMessage message) {
		try {
			JSONObject jsonObject = new JSONObject(message.getBody().getResponse());
			String  url = jsonObject.getString("url");
			if (url != null) {
				Runnable payRunnable = new AlipayTask(this, url);
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			} else {
				DialogUtils.showToast(this.context, "系统错误，请稍后再试...");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs "departmentSortBean" in the extras and flag to be set; realName comes from the
	 * give-button handler, and isDIY is sent as "0", the same value SendFlagView sends when
	 * listing flags.
	 */
	private void giveFlag(String url) {
		Map<String, String> requestParams = new HashMap<String, String>();
		DepartmentSortBean departmentInfo = (DepartmentSortBean) extras
				.getSerializable("departmentSortBean");
		requestParams.put("departmentId", departmentInfo.departmentId);
		requestParams.put("userId", AppConfig.userId);
		requestParams.put("flagId", flag.flagId);
		requestParams.put("sessionId", AppConfig.sessionId);
		requestParams.put("realName", realName);
		requestParams.put("isDIY", "0");
		postGiveFlag(url, requestParams);
	}

	private void postGiveFlag(String url, Map<String, String> requestParams) {
		RequestSender<String> sender = new RequestSender<String>();
		sender.send(context, url, requestParams, null,
				new FlagPayCallback(this, context, 0, true));
	}

	/**
	 * The listeners on the popup's options and give button rely on findViews having inflated the
	 * popup first.
	 */
	@Override
	protected void initData() {
		submitButton.setOnClickListener(this);
		optionOneLayout.setOnClickListener(this);
		optionThreeView.setOnClickListener(this);
		optionTwoView.setOnClickListener(this);
		popupView.setOnClickListener(this);
		giveButton.setOnClickListener(this);
		realNameEdit.addTextChangedListener(new NameTextWatcher(this));
	}

	@Override
	public int getPageType() {
		return 10025;
	}

	/**
	 * Puts the balance amount into the label of the second option.
	 */
	@Override
	protected void onBalanceChanged(String balance) {
		optionTwoView.setText("余额(" + balance + "元)");
	}

	@Override
	public String getTitle2() {
		return "送锦旗";
	}

	/**
	 * Puts the voucher amount into the label of the third option.
	 */
	@Override
	protected void onVoucherChanged(String voucher) {
		optionThreeView.setText("积分支付(余额:" + voucher + ")");
	}

	/**
	 * The popup layout is inflated once here, detached from the page, and its option views and
	 * give button are looked up inside it rather than in the page layout.
	 */
	@Override
	protected void findViews() {
		flagImage = (ImageView) findView(R.id.flagImage);
		submitButton = (Button) findView(R.id.submitButton);
		priceView = (TextView) findView(R.id.priceView);
		nicknameView = (TextView) findView(R.id.nicknameView);
		realNameEdit = (EditText) findView(R.id.realNameEdit);

		popupView = (RelativeLayout) View.inflate(context,
				R.layout.zhifu_popuowindow, null);
		optionOneLayout = (LinearLayout) popupView
				.findViewById(R.id.optionOneLayout);
		optionTwoView = (TextView) popupView.findViewById(R.id.optionTwoView);
		giveButton = (Button) popupView.findViewById(R.id.giveButton);
		optionThreeView = (TextView) popupView.findViewById(R.id.optionThreeLayout);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.selected_flag_view;
	}

	/**
	 * Performs the same reset as resetOptions, so each return to the page starts with no payment
	 * option chosen.
	 */
	@Override
	public void onResume() {
		this.optionTwoSelected = false;
		this.optionOneSelected = false;
		this.optionThreeSelected = false;
		this.optionOneLayout.setBackgroundResource(R.drawable.item_bg);
		this.optionTwoView.setBackgroundResource(R.drawable.item_bg);
		this.optionThreeView.setBackgroundResource(R.drawable.item_bg);
	}

	/**
	 * The name field is cleared on every call; when extras exist they must carry a "flag", since
	 * its price and image are read from it directly.
	 */
	@Override
	public void onSaveState() {
		checkLogin();
		realNameEdit.getText().clear();
		if (extras != null) {
			this.flag = (FlagListBean.Flag) extras.getSerializable("flag");
			priceView.setText(flag.flagPrice + "积分");
			Picasso.with(context)
					.load(flag.flagImgUrl)
					.into(flagImage);
		}
		fillNickname();
	}

	/**
	 * Falls back to AppConfig.username when the current user has no nickname. If both are empty
	 * the text is left unchanged.
	 */
	final void fillNickname() {
		if (StringUtils.isNotEmpty(AppConfig.currentUser.getNickname())) {
			nicknameView.setText(AppConfig.currentUser.getNickname());
		} else if (StringUtils.isNotEmpty(AppConfig.username)) {
			nicknameView.setText(AppConfig.username);
		}
	}

	/**
	 * Has no body, so this page takes no back action of its own.
	 */
	@Override
	public void onBackPressed() {
	}
}
