/*
 * Changes the password through an SMS code. Whether AppConfig.username is empty decides one mode
 * used throughout. When it is empty, the user types a phone number that is checked and sent;
 * otherwise the stored username is displayed and sent instead. The send-code button validates,
 * starts a countdown thread and requests a code. The submit button checks the code and both
 * passwords in order, stopping at the first failure with a toast, then posts everything to
 * "user/modify.do". The countdown task and PasswordHandler are both given this page, and visible
 * records whether the page is between onResume and onPause.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码页面 
 */
public class ChangePasswordView extends BasePage {

	private EditText phoneEdit, codeEdit, newPasswordEdit, confirmPasswordEdit;
	private TextView phoneText;
	private Button submitButton;
	Button sendCodeButton;
	Handler handler3 = new PasswordHandler(this);
	/**
	 * Starts at 60 for each page instance.
	 */
	int countdownSeconds = 60;
	private final int stateIdle = 0, stateCounting = 1;
	/**
	 * True from onResume until onPause, and false while the page is paused.
	 */
	boolean visible = true;


	public ChangePasswordView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	private void sendVerificationCode() {
		// An empty username selects the typed-phone path. Otherwise the stored value is used as
		// the phone, and no input is checked.
		if(StringUtils.isEmpty(AppConfig.username)){	
			String phone = phoneEdit.getText().toString().trim();
			if (StringUtils.isEmpty(phone)) {
				DialogUtils.showToast(context, "请输入手机号码");
				return;
			} else if (!phone.matches("^1[34578]\\d{9}$")) {
				DialogUtils.showToast(context, "请输入正确的手机号");
				return;
			} else {
				// The countdown starts before the request, so it runs whatever the request's
				// outcome.
				startCountdown();
				requestCode(phone);
			}
		}else{
			startCountdown();
			// The argument is ignored in this mode, since requestCode reads the stored username
			// itself.
			requestCode("");
		}
		
	}
	/**
	 * 提交修改密码请求(给服务器)
	 */
	private void submitPasswordChange() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		String newPassword = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString()
				.trim();
		// The phone checks apply only when username is empty; with a stored value, phoneEdit is
		// hidden and ignored.
		if(StringUtils.isEmpty(AppConfig.username)&&StringUtils.isEmpty(phone)){
			DialogUtils.showToast(context, "请输入手机号码");
			return;
		}else if(StringUtils.isEmpty(AppConfig.username)&&!phone.matches("^1[34578]\\d{9}$")){
			DialogUtils.showToast(context, "请输入正确的手机号");
			return;
		} if (StringUtils.isEmpty(code)) {
			DialogUtils.showToast(context, "请输入6位验证码");
			return;
		} else if (code.length() !=6) {
			DialogUtils.showToast(context, "请输入6位验证码");
			return;
		} else if (StringUtils.isEmpty(newPassword)) {
			DialogUtils.showToast(context, "请输入新密码");
			return;
		} else if((newPassword.length()<6)||(newPassword.length()>18)){
			DialogUtils.showToast(context, "请输入6-18位密码,只含数字与字母");
			return;
		}else if (StringUtils.isEmpty(confirmPassword)) {
			DialogUtils.showToast(context, "请再次输入新密码");
			return;
		} else if (!confirmPassword.equals(newPassword)) {
			DialogUtils.showToast(context, "两次密码输入不一致");
			return;
		} else {
			RequestSender sender = new RequestSender();
			ChangePasswordCallback callback = new ChangePasswordCallback(this, context, 0, true);
			Map<String, String> requestParams = new HashMap<String, String>();
			// The username follows the same rule as requestCode: typed phone when username is
			// empty, stored value otherwise.
			if(StringUtils.isEmpty(AppConfig.username)){
				requestParams.put("username", phone);
			}else{
				requestParams.put("username", AppConfig.username);
			}
			requestParams.put("userId", AppConfig.userId);
			requestParams.put("code", code);
			requestParams.put("newPassword", newPassword);
			requestParams.put("newPasswordConfirm", confirmPassword);
			requestParams.put("sessionId", AppConfig.sessionId);
			sender.send(context, "user/modify.do", requestParams,
					null, callback);
		}
	}

	private void startCountdown() {
		// Each call starts a new thread running ChangePasswordCountdownTask for this page.
		new Thread(new ChangePasswordCountdownTask(this)).start();
	}

	private void requestCode(String Phone) {
		RequestSender sender = new RequestSender();
		Map<String, String> map = new HashMap<String, String>();
		if(StringUtils.isEmpty(AppConfig.username)){
			map.put("telNum", Phone);
		}else{
			map.put("telNum", AppConfig.username);
		}
		map.put("sessionId", AppConfig.sessionId);
		ChangePasswordSendCodeCallback callback = new ChangePasswordSendCodeCallback(this, context, 0, true);
		sender.send(context, "user/sendCodeForMod.do", map, null, callback);
	}

	final void onCodeReceived(String code) {
	}

	@Override
	protected void initData() {
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public int getPageType() {
		return 10009;
	}

	@Override
	public String getTitle2() {
		return "修改密码";
	}

	@Override
	protected void findViews() {
		phoneText = (TextView) findView(R.id.phoneText);
		phoneEdit = (EditText) findView(R.id.phoneEdit);
		// The input mode is decided only here, when the views are found.
		if(StringUtils.isEmpty(AppConfig.username)){
			phoneEdit.setVisibility(View.VISIBLE);
			phoneText.setVisibility(View.GONE);
		}else{
			phoneEdit.setVisibility(View.GONE);
			phoneText.setVisibility(View.VISIBLE);
			phoneText.setText(AppConfig.username);
		}
		codeEdit = (EditText) findView(R.id.codeEdit);
		newPasswordEdit = (EditText) findView(R.id.newPasswordEdit);
		confirmPasswordEdit = (EditText) findView(R.id.confirmPasswordEdit);

		submitButton = (Button) findView(R.id.submitButton);

		sendCodeButton = (Button) findView(R.id.sendCodeButton);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.change_password_layout;
	}

	@Override
	public void onResume()
	{
		visible = true;
		super.onResume();
	}

	@Override
	public void onPause()
	{
		visible = false;
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.submitButton:// 提交按钮
				submitPasswordChange();
				break;
			case R.id.sendCodeButton:// 获取验证码按钮
				sendVerificationCode();
				break;
			default:
				break;
		}
	}

}
