/*
 * Logs a user in with a phone number and an SMS verification code, plus an optional invite code.
 * Sending a code checks the number and disables its button. Submitting checks every field and the
 * agreement flag before building a parameter map from device and location data. The same salted
 * device hash is sent as deviceId and passed on as the push alias. Requests and their results go
 * to response and offline callback classes that receive this page. Lifecycle methods reset the
 * countdown, the inputs and location tracking.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valronia.R;
import com.valronia.center.bean.User;
import com.valronia.config.AppConfig;
import com.valronia.jpush.JPushHelper;
import com.valronia.net.http.RequestSender;
import com.valronia.storage.UserInfoDao;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.DeviceUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.LocationHelper;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;

import cn.jpush.android.api.TagAliasCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录页面
 */
public class LoginView extends BasePage {
	/* 页面跳转常量 */
	private final int typeLogin = 0;
	private final int typeRegister = 1;

	/* 用户输入控件 */
	EditText phoneEdit;
	private EditText codeEdit, inviteEdit;

	/* 底部按钮 */
	Button sendCodeButton, loginButton;
	private ImageView agreeCheckBox, backButton;
	private TextView agreementLink;
	ImageButton clearPhoneButton, clearCodeButton, clearInviteButton;

	/**
	 * Set true on resume and in onSaveState, and false on pause.
	 */
	private boolean isActive = true;

	/**
	 * 帮助发送倒计时信息给handler实现倒计时进度显示
	 */
	Handler countdownHandler = new LoginCountdownHandler(this);

	/** 未收到验证码后倒计时都显示 */
	int countdownSeconds = 60;

	/** 发送验证码按钮的初始文字 */
	private CharSequence sendCodeLabel;

	/** 是否同意 */
	private boolean agreed = true;

	public LoginView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/**
	 * 函数功能描述: 输入框内容监听
	 */
	private void initTextWatchers() {
		// 手机号码
		phoneEdit.addTextChangedListener(new LoginPhoneWatcher(this));
		// 验证码
		codeEdit.addTextChangedListener(new LoginCodeWatcher(this));
		// 邀请码
		inviteEdit.addTextChangedListener(new LoginInviteWatcher(this));

	}

	/**
	 * 函数功能描述:验证手机号码
	 */
	private void validatePhoneAndSendCode() {
		// The pattern accepts exactly 11 digits that start with 1 and have 3, 4, 5, 7 or 8 second,
		// e.g. "13912345678"; a code is requested only when it matches.
		String mobileNum = phoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(mobileNum)) {
			DialogUtils.showToast(context, "请输入手机号码");
		} else if (!mobileNum.matches("^1[34578]\\d{9}$")) {
			DialogUtils.showToast(context, "请输入正确的手机号");
		} else {
			sendVerifyCode(mobileNum);
		}
	}

	/**
	 * 函数功能描述: 确定登陆
	 */
	private void submitLogin() {
		// 非空校验
		String mobileNum = phoneEdit.getText().toString().trim();
		String verifyCode = codeEdit.getText().toString().trim();
		String inviteCode = inviteEdit.getText().toString().trim();

		// The checks run in this order and the first failure shows a toast and stops: empty phone,
		// bad phone format, empty code, code not 6 characters, invite code given but not 6
		// characters, agreement unchecked.
		if (StringUtils.isEmpty(mobileNum)) {
			DialogUtils.showToast(context, "请输入手机号码");
			return;
		} else if (!mobileNum.matches("^1[34578]\\d{9}$")) {
			DialogUtils.showToast(context, "请输入11位手机号码");
			return;
		} else if (StringUtils.isEmpty(verifyCode)) {
			DialogUtils.showToast(context, "请输入6位验证码");
			return;
		} else if (verifyCode.length() != 6) {
			DialogUtils.showToast(context, "请输入6位验证码");
			return;
		} else if (StringUtils.isNotEmpty(inviteCode) && inviteCode.length() != 6) {
			DialogUtils.showToast(context, "请输入6位邀请码");
			return;
		} else if (!agreed) {
			DialogUtils.showToast(context, "请您认真查看用户协议并勾选");
			return;
		}

		// The button is disabled to block a second submit; resetInputs is the method in this class
		// that enables it again.
		loginButton.setClickable(false);

		// 参数添加
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", mobileNum);
		params.put("valiCode", verifyCode);
		// deviceId is the phone number salted into the device hash, and the same value becomes the
		// push alias; uniqueNumber is the unsalted device hash.
		params.put("deviceId", DeviceUtils.getDeviceHashWithSalt(context, mobileNum));
		params.put("versionType", DeviceUtils.getAppVersionName(context));
		params.put("deviceType", DeviceUtils.systemVersion);
		params.put("machineType", DeviceUtils.deviceModel);
		params.put("uniqueNumber", DeviceUtils.getDeviceHash(context));
		
		// 设置JPush的别名
		setJpushAlias(DeviceUtils.getDeviceHashWithSalt(context, mobileNum));

		// 将未登陆前的sessionid传过去
		if (StringUtils.isNotEmpty(AppConfig.sessionId)) {
			params.put("sessionId", AppConfig.sessionId);
		} else {
			params.put("sessionId", "");
		}
		
		Map<String, Object> locationParams = LocationHelper.getInstance(context).getLocationParams();
		// When location params exist, lon and lat carry the stored coordinates only if a location
		// value is present, otherwise 0; when getLocationParams returns null, none of the three
		// keys is sent.
		if (locationParams != null) {
			params.put("lon", locationParams.get("location") == null ? 
					0 : locationParams.get("longitude"));
			params.put("lat", locationParams.get("location") == null ? 
					0 : locationParams.get("latitude"));
			params.put("location", locationParams.get("location"));
		}

		// 填写了邀请码时才上传
		if (StringUtils.isNotEmpty(inviteCode)) {
			// The invite code key is added only when the field is not empty.
			params.put("inviteCode", inviteCode);
		}

		// 登陆操作
		RequestSender requestSender = new RequestSender<>();
		requestSender.setOfflineHandler(new LoginResetCallback(this));
		requestSender.send(context, "user/valiCodeLogin.do", params, null, new LoginResponse(this, context, 100, true));
	}

	/**
	 * 函数功能描述: 重置输入内容
	 */
	private void resetInputs() {
		codeEdit.setText("");
		inviteEdit.setText("");
		phoneEdit.setText("");
		clearInviteButton.setVisibility(View.GONE);
		clearPhoneButton.setVisibility(View.GONE);
		clearCodeButton.setVisibility(View.GONE);
		loginButton.setClickable(true);
	}

	/**
	 * 函数功能描述:保存用户信息
	 */
	void saveUserInfo(User user) {
		// Round-trips the User through Gson JSON into a string map, so each serialized field
		// becomes one key/value insert in UserInfoDao; Gson leaves null fields out of its JSON by
		// default, so they are not inserted.
		Gson gson = new Gson();
		UserInfoDao userInfoDao = new UserInfoDao(context);

		String jsonStr = gson.toJson(user);
		Map<String, String> map = gson.fromJson(jsonStr, new LoginMapTypeToken(this).getType());

		for (Map.Entry<String, String> entry : map.entrySet()) {
			userInfoDao.insert(entry.getKey(), entry.getValue());
		}
	}
	
	/**
	 * 函数功能描述:设置别名
	 */
	private void setJpushAlias(String mobile) {
        // The argument is the salted device hash from submitLogin, not the raw number; an empty or
        // invalid value shows a toast and sets no alias.
        if (TextUtils.isEmpty(mobile)) {
            DialogUtils.showToast(context, "错误");
            return;
        }

        if (!JPushHelper.isValidTagAndAlias(mobile)) {
            DialogUtils.showToast(context, "错误");
            return;
        }

        // The alias is not set here but handed to messageHandler as message 1001 carrying the
        // value.
        messageHandler.sendMessage(messageHandler.obtainMessage(1001, mobile));
    }
	
	/**
	 * 消息Handler
	 */
    final Handler messageHandler = new JPushTagHandler(this);
    
    /**
	 * tag设置回调
	 */
    final TagAliasCallback tagCallback = new JPushTagAliasCallback(this);
    
    /**
	 * 别名设置回调
	 */
    final TagAliasCallback aliasCallback = new LoginTagAliasCallback(this);

	/**
	 * 函数功能描述: 发送验证码
	 */
	private void sendVerifyCode(String mobileNum) {
		// The button stays disabled and relabelled while the request runs; onStop restores the
		// label saved in findViews and enables it again.
		sendCodeButton.setClickable(false);
		sendCodeButton.setText("正在发送");

		RequestSender requestSender = new RequestSender<>();
		Map<String, Object> params = new HashMap<String, Object>();
		
		// The number without its leading 1 is parsed as a long, since ten digits can exceed int,
		// and multiplied by 8, e.g. "13800000000" gives 3800000000 * 8 = 30400000000.
		String telNum = Long.parseLong(mobileNum.substring(1)) * 8 + "";
		params.put("telNum", telNum);
		params.put("key", AppConfig.loginKey);
		
		params.put("deviceId", DeviceUtils.getDeviceHashWithSalt(context, mobileNum));
		params.put("versionType", DeviceUtils.getAppVersionName(context));
		params.put("deviceType", DeviceUtils.systemVersion);
		params.put("machineType", DeviceUtils.deviceModel);
		params.put("uniqueNumber", DeviceUtils.getDeviceHash(context));
		requestSender.setOfflineHandler(new LoginSendCodeCallback(this));
		requestSender.send(context, "user/sendCodeForLogin2.do", params, null, new LoginSendCodeResponse(this, context,
				0, false));
	}

	@Override
	protected void initData() {

		// 捕获滑动页面的触摸事件，实现键盘的收起
		((ScrollView)findView(R.id.scroll)).setOnTouchListener(new LoginTouchConsumer(this));

		// All buttons share this page's onClick, which dispatches on the view id.
		sendCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// checkBox添加同意用户协议
		agreeCheckBox.setOnClickListener(this);
		// 用户协议导航页面
		agreementLink.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		clearCodeButton.setOnClickListener(this);
		clearInviteButton.setOnClickListener(this);
		clearPhoneButton.setOnClickListener(this);

		// 监听
		initTextWatchers();
	}

	@Override
	public int getPageType() {
		return 10004;
	}

	@Override
	public String getTitle2() {
		return "用户登录";
	}

	@Override
	protected void findViews() {

		backButton = (ImageView) findView(R.id.iv_top_bar_back);
		phoneEdit = (EditText) findView(R.id.et_mobilenum);
		codeEdit = (EditText) findView(R.id.et_code);
		sendCodeButton = (Button) findView(R.id.bt_send_code);
		// The original button text is kept so onStop can restore it after a countdown.
		sendCodeLabel = sendCodeButton.getText();
		inviteEdit = (EditText) findView(R.id.et_invite);
		loginButton = (Button) findView(R.id.bt_login);
		agreementLink = (TextView) findView(R.id.tv_view_agreement);
		agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementLink.getPaint().setAntiAlias(true);// 抗锯齿
		agreeCheckBox = (ImageView) findView(R.id.cb_agreement);
		clearPhoneButton = (ImageButton) findView(R.id.ib_clear_phone);
		clearInviteButton = (ImageButton) findView(R.id.ib_clear_invite);
		clearCodeButton = (ImageButton) findView(R.id.ib_clear_code);
		
		// 调整状态栏占位高度
		RelativeLayout titleLayout = (RelativeLayout)findView(R.id.rl_status_bar);
		ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
		// 动态设置状态栏高度
		params.height = DensityUtils.getStatusBarHeight(activity);
        titleLayout.setLayoutParams(params);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.login_view;
	}

	@Override
	public void onResume() {
		isActive = true;
		super.onResume();
		phoneEdit.setEnabled(true);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Pending countdown messages are removed and the counter reset, so a countdown never
		// continues after the page stops and the next one starts at 60 seconds.
		countdownHandler.removeCallbacksAndMessages(null);
		countdownSeconds = 60;
		sendCodeButton.setText(sendCodeLabel);
		sendCodeButton.setClickable(true);
	}

	@Override
	public void onPause() {
		isActive = false;
		// Location updates stop on pause; onSaveState starts them again.
		LocationHelper.getInstance(context).stopLocation();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		TopBarController.getInstance().hideHeader();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_send_code:
			validatePhoneAndSendCode();
			break;
		case R.id.bt_login:
			submitLogin();
			break;
		case R.id.cb_agreement:
			// The box is an ImageView whose background mirrors agreed, and submitLogin refuses to
			// log in while agreed is false.
			if (agreed) {
				agreeCheckBox.setBackgroundResource(R.drawable.agreement_uncheck);
				agreed = false;
			} else {
				agreeCheckBox.setBackgroundResource(R.drawable.agreement_check);
				agreed = true;
			}
			break;
		case R.id.tv_view_agreement:
			// 跳转到用户协议页面
			ViewNavigator.getInstance().navigateTo(UserAgreementView.class, extras, true, false);
			break;
		case R.id.iv_top_bar_back:
			// The first entry of the navigator history is removed before going back with a null
			// bundle.
			ViewNavigator.getInstance().getHistory().removeFirst();
			ViewNavigator.getInstance().goBack((Bundle) null);
			break;
		case R.id.ib_clear_code:
			codeEdit.setText("");
			clearCodeButton.setVisibility(View.GONE);
			break;
		case R.id.ib_clear_invite:
			inviteEdit.setText("");
			clearInviteButton.setVisibility(View.GONE);
			break;
		case R.id.ib_clear_phone:
			phoneEdit.setText("");
			clearPhoneButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSaveState() {
		TopBarController.getInstance().hideHeader();
		// Returns the page to a fresh state: agreement checked, all three fields and their clear
		// buttons reset, login enabled, location restarted.
		agreed = true;
		isActive = true;
		resetInputs();
		LocationHelper.getInstance(context).startLocation();
	}
}
