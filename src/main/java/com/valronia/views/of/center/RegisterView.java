/*
 * Registration form that checks the phone number, SMS code, optional invite code and the agreement
 * toggle. It then posts them, with device details and any location data, to
 * user/registerValiCode.do. The send-code button runs checkPhoneAndSend and then
 * requestRegisterCode, which disables the button and posts an encoded phone number to
 * user/sendCodeForReg2.do. onSaveState starts location and clears the form each time the page is
 * saved as state, and onPause stops location again.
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
import com.valronia.views.of.askandanswer.SelectMartView;

import cn.jpush.android.api.TagAliasCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration page: validates phone, SMS code, optional invite code and the agreement checkbox,
 * then submits them with device and location details.
 * Nothing opens it: the SMS-code login creates the account of a new number, and the login page has
 * no register entry (SelectMartView's register mode serves this page's own disease button).
 */
public class RegisterView extends BasePage {

	EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * CountdownHandler holds this page. registerUser also posts EnableButtonRunnable on it, so the
	 * single removeCallbacksAndMessages(null) in onStop drops every pending message and runnable
	 * from both uses.
	 */
	Handler countdownHandler = new CountdownHandler(this);
	int countdownSeconds = 60;
	ImageButton clearPhoneButton, clearCodeButton,clearInviteButton;
	Button sendCodeButton, registerButton;
	private Button selectMartButton;
	private EditText inviteCodeEdit;
	private TextView agreementText;
	private ImageView agreeIcon;
	private final int valueOff = 0;
	private final int valueOn = 1;
	/**
	 * Starts true and onSaveState sets it back to true. Only the agree_icon click flips it, and
	 * registerUser refuses to submit while it is false.
	 */
	private boolean agreedToTerms = true;
	/**
	 * Filled only by onBackPressed from the "diseaseId" extra. Until then it is null, and
	 * registerUser still puts that null under "diseaseId".
	 */
	private String diseaseId;
	private ImageView backButton;
	
    public RegisterView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);		
	}

	@Override
	protected void findViews()
	{
		backButton = (ImageView)findView(R.id.back);
		phoneEdit = (EditText) findView(R.id.phone_edit);
		codeEdit = (EditText) findView(R.id.code_edit);
		sendCodeButton = (Button) findView(R.id.send_code_button);
		inviteCodeEdit = (EditText) findView(R.id.invite_code_edit);
		registerButton = (Button) findView(R.id.btn_submit);
		agreementText = (TextView)findView(R.id.agreement_text);
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementText.getPaint().setAntiAlias(true);
		agreeIcon = (ImageView)findView(R.id.agree_icon);
		clearPhoneButton = (ImageButton)findView(R.id.clear_phone);
		clearInviteButton = (ImageButton)findView(R.id.clear_invite);
		clearCodeButton = (ImageButton)findView(R.id.clear_code); 
		selectMartButton = (Button)findView(R.id.selM);
		
		// The root RelativeLayout gets an explicit pixel height equal to the screen height from
		// DensityUtils, replacing the height the layout file gave it.
		RelativeLayout parentView = (RelativeLayout)findView(R.id.register_layout);
		ViewGroup.LayoutParams p = (ViewGroup.LayoutParams)parentView.getLayoutParams();
		p.height = DensityUtils.getScreenHeight(activity);	
		parentView.setLayoutParams(p);
	}
    
    private void bindTextWatchers()
    {
    	phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    	codeEdit.addTextChangedListener(new CodeTextWatcher(this));
    	inviteCodeEdit.addTextChangedListener(new InviteTextWatcher(this));
    }
    
    /**
     * True from onResume or onSaveState until onPause sets it false.
     */
    private boolean active = true;
    @Override
    public void onResume() {
    	active = true;
    	super.onResume();
    	phoneEdit.setEnabled(true);
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	countdownHandler.removeCallbacksAndMessages(null);
    }
    
    @Override
	public void onPause() {
    	active = false;
    	// Location updates started in onSaveState are stopped whenever the page pauses, so they
    	// run only while the page is in front.
    	LocationHelper.getInstance(context).stopLocation();
		super.onPause();
	}

	private void checkPhoneAndSend()
    {
		String tel = phoneEdit.getText().toString().trim();
		if(StringUtils.isEmpty(tel))
		{
			DialogUtils.showToast(context, "请输入手机号码");
			return;
		}
		else if (!tel.matches("^1[34578]\\d{9}$"))
    	{
			DialogUtils.showToast(context, "请输入正确的手机号");
			return;
    	}
		requestRegisterCode(tel);
    }
    
    @Override
    protected int getLayoutId() {
    	return R.layout.register;
    }

	@Override
	protected void initData()
	{	
		ScrollView scrollView = (ScrollView)findView(R.id.sv);
		// TouchBlocker is the ScrollView's touch listener; which touches it consumes is decided in
		// that class.
		scrollView.setOnTouchListener(new TouchBlocker(this));
		
		selectMartButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreeIcon.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearCodeButton.setOnClickListener(this);
		clearInviteButton.setOnClickListener(this);
		clearPhoneButton.setOnClickListener(this);
		// addTextChangedListener keeps earlier listeners, so each call of bindTextWatchers adds
		// another set of watchers rather than replacing them.
		bindTextWatchers();
	}

    private void registerUser()
    {
    	String tel = phoneEdit.getText().toString().trim();
		String vCode = codeEdit.getText().toString().trim();
		String inviteCode = inviteCodeEdit.getText().toString().trim();
		// Checks run in this order and stop at the first failure: empty phone, phone pattern,
		// empty code, code length, invite length, then agreement. So an empty phone with the box
		// unticked reports only the phone.
		if(StringUtils.isEmpty(tel))
		{
			DialogUtils.showToast(context, "请输入手机号码");
			return;
		}
		else if (!tel.matches("^1[34578]\\d{9}$"))
    	{
			DialogUtils.showToast(context, "请输入11位手机号码");
			return;
    	}	
		if(StringUtils.isEmpty(vCode))
		{
			DialogUtils.showToast(context, "请输入6位验证码");
			return;
		}
		
		// Only the length is checked, so any six characters pass, digits or not. A 5-character
		// code gets the same toast as an empty one.
		if(vCode.length() != 6 )
		{
			DialogUtils.showToast(context, "请输入6位验证码");
			return;
		}
		
		// The invite code is optional: a blank one passes and is left out of params below, while
		// "12345" is rejected for not being 6 characters.
		if(StringUtils.isNotEmpty(inviteCode) && inviteCode.length() !=6)
		{
			DialogUtils.showToast(context, "请输入6位邀请码");
			return;
		}
		
		if(!agreedToTerms)
		{
			DialogUtils.showToast(context, "请您认真查看用户协议并勾选");
			return;
		}
		
		// Taps are ignored from here until something calls setClickable(true), such as resetForm.
		// EnableButtonRunnable is posted on countdownHandler to run one second later.
		registerButton.setClickable(false);
		countdownHandler.postDelayed(new EnableButtonRunnable(this), 1000);
		Map<String, Object> params = new HashMap<>();
		params.put("username",tel);
		params.put("diseaseId",diseaseId);  //指定注册疾病
		params.put("code",vCode);
		// deviceId is salted with the phone number, while uniqueNumber below is the unsalted
		// device hash. The same salted value is reused as the push alias.
		params.put("deviceId", DeviceUtils.getDeviceHashWithSalt(context, tel));
		params.put("versionType", DeviceUtils.getAppVersionName(context));
		params.put("deviceType", DeviceUtils.systemVersion);
		params.put("machineType", DeviceUtils.deviceModel);
		params.put("uniqueNumber", DeviceUtils.getDeviceHash(context));
		// An empty or invalid alias only shows the "错误" toast; registration carries on either way.
		setJpushAlias(DeviceUtils.getDeviceHashWithSalt(context, tel));
		Map<String, Object> lbsInfo = LocationHelper.getInstance(context).getLocationParams();
		// When getLocationParams returns null, lon, lat and location are all omitted. When the map
		// exists but its "location" entry is null, lon and lat are sent as 0 and location as null.
		if(lbsInfo != null)
		{
			params.put("lon", lbsInfo.get("location") == null ? 0 : lbsInfo.get("longitude"));
			params.put("lat", lbsInfo.get("location") == null ? 0 : lbsInfo.get("latitude"));
			params.put("location",lbsInfo.get("location"));
		}
		if(StringUtils.isNotEmpty(inviteCode))
		{	
			params.put("inviteCode", inviteCode);
		}

		RequestSender<String> requestSender = new RequestSender<>();
		// The reply goes to RegisterCallback; this method neither saves the user nor makes the
		// button clickable again.
		requestSender.send(context, "user/registerValiCode.do", params, null, new RegisterCallback(this, context, 100, true));
		
    }
    
	/**
	 * Clears all three inputs, hides their clear buttons and makes the register button clickable.
	 * The agreement icon and the chosen disease are left as they are.
	 */
	private void resetForm()
	{
		codeEdit.setText("");
		inviteCodeEdit.setText("");
		phoneEdit.setText("");
		clearInviteButton.setVisibility(View.GONE);
		clearPhoneButton.setVisibility(View.GONE);
		clearCodeButton.setVisibility(View.GONE);
		registerButton.setClickable(true);
	}

    /**
     * Round-trips the User through Gson JSON into a Map<String,String> typed by
     * StringMapTypeToken, then inserts each top-level entry into UserInfoDao. Fields Gson omits,
     * such as nulls under default settings, are not inserted.
     */
    void saveUserToPrefs(User user)
	{
		Gson gson = new Gson();
		String json = gson.toJson(user);
		UserInfoDao dao = new UserInfoDao(context);
		Map<String,String> infoMap = gson.fromJson(json, new StringMapTypeToken(this).getType());
		for(Map.Entry<String, String> entry : infoMap.entrySet())
		{
			dao.insert(entry.getKey(), entry.getValue());
		}
	}
	
    final Handler jpushHandler = new AliasTagHandler(RegisterView.this);
	
	final TagAliasCallback aliasCallback = new RegisterTagAliasCallback(this);
	final TagAliasCallback tagsCallback = new RegisterTagsCallback(this);
	
	private void setJpushAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            DialogUtils.showToast(context,"错误");
            return;
        }
        if (! JPushHelper.isValidAlias(alias)) {
            DialogUtils.showToast(context, "错误");
            return;
        }
        // Hands the alias to jpushHandler as a message with what 1001 and the alias as obj, so
        // AliasTagHandler does the alias work rather than this method.
        jpushHandler.sendMessage(jpushHandler.obtainMessage(1001,alias));
    }
    
    @Override
    public String getTitle2() {
        return "用户注册";
    }
	/**
	 * Runs each time the page is saved as state: it hides the top bar, resets the agreement flag
	 * to true, clears the form and starts location, which onPause stops again.
	 */
	@Override
	public void onSaveState() {
		TopBarController.getInstance().hideHeader();
		agreedToTerms = true;
		active = true;
		resetForm();
		LocationHelper.getInstance(context).startLocation();
	}

	@Override
	public int getPageType() {
		return 10005;
	}

	private void requestRegisterCode(String tel)
	{
		// Nothing in this method makes the button clickable again. The reply goes to
		// SendCodeCallback, and SendCodeFailListener is set as the offline handler.
		sendCodeButton.setClickable(false);
		sendCodeButton.setText("正在发送");
		RequestSender<String> requestSender = new RequestSender<>();
		Map<String, Object> params = new HashMap<>();

		// Drops the leading 1 and multiplies the remaining ten digits by 8. For example,
		// "13000000001" gives 3000000001 × 8 = 24000000008, sent as the string "24000000008". The
		// pattern check in checkPhoneAndSend guarantees that parseLong sees only digits.
		long code = Long.parseLong(tel.substring(1))*8;
		params.put("telNum", ""+code);
		params.put("key", AppConfig.loginKey);
		
		params.put("deviceId", DeviceUtils.getDeviceHashWithSalt(context, tel));
		params.put("versionType", DeviceUtils.getAppVersionName(context));
		params.put("deviceType", DeviceUtils.systemVersion);
		params.put("machineType", DeviceUtils.deviceModel);
		params.put("uniqueNumber", DeviceUtils.getDeviceHash(context));
		requestSender.setOfflineHandler(new SendCodeFailListener(this));
		requestSender.send(context, "user/sendCodeForReg2.do", params, null, new SendCodeCallback(this, context, 0, false));
	}
	
	@Override
	public void onBackPressed()
	{
		TopBarController.getInstance().hideHeader();
		// When extras carry "marks", diseaseId and the select button's text are taken from them.
		// Otherwise only the text is cleared, and any earlier diseaseId stays.
		if(extras != null && extras.containsKey("marks"))
		{
			diseaseId = extras.getString("diseaseId");
			selectMartButton.setText(extras.getString("marks"));
		}
		else
		{
			selectMartButton.setText("");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.btn_submit:
				registerUser();				
				break;
			case R.id.send_code_button:
				checkPhoneAndSend();
				break;
			case R.id.clear_phone:
				phoneEdit.setText("");
				clearPhoneButton.setVisibility(View.GONE);
				break;
			case R.id.clear_invite:
				inviteCodeEdit.setText("");
				clearInviteButton.setVisibility(View.GONE);
				break;
			case R.id.clear_code:
				codeEdit.setText("");
				clearCodeButton.setVisibility(View.GONE);
				break;
			case R.id.agreement_text:
				// The same extras bundle, possibly holding isFromRegister, is passed on to the
				// agreement page.
				ViewNavigator.getInstance().navigateTo(UserAgreementView.class, extras, true, false);
				break;
			case R.id.agree_icon:
				if(agreedToTerms)
				{
					agreeIcon.setBackgroundResource(R.drawable.agree_off);
					agreedToTerms = false;
				}
				else
				{
					agreeIcon.setBackgroundResource(R.drawable.agree_on);
					agreedToTerms = true;
				}
				break;
			case R.id.back:
				// The navigator's first history entry is removed before goBack(null) runs.
				ViewNavigator.getInstance().getHistory().removeFirst();
				ViewNavigator.getInstance().goBack(null);
				break;
			case R.id.selM:
				// extras may be null on a fresh page, so a new bundle is created and kept in the
				// field. isFromRegister then stays set in it for later navigations, including the
				// agreement link.
				if(extras==null){
					extras = new Bundle();
				}
				extras.putBoolean("isFromRegister", true);
				ViewNavigator.getInstance().navigateTo(SelectMartView.class, extras, false,false);
				break;
			default:
				break;
		}
	}
}
