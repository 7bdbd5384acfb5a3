package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.storage.UserInfoDao;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings page: push toggle, app intro entry and logout.
 * Nothing opens it: the centre page holds the push switch itself and its settings row opens
 * SettingView (app intro, change password, logout) directly, so this page has no entry left.
 */
public class SettingCenterView extends BasePage {
    
    private RelativeLayout appIntroLayout;
    private Button logoutButton;
    ImageView msgPushSwitch;
    
    SharedPreferences configPrefs;
    
    public SettingCenterView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);		
	}

	@Override
	protected void findViews()
	{
		appIntroLayout = (RelativeLayout)findView(R.id.app_intro_layout);
		msgPushSwitch = (ImageView)findView(R.id.msg_push_switch);
		logoutButton = (Button)findView(R.id.logout_button);
		// The "config" prefs must be loaded before refreshPushIcon, which reads isMsgSendServiceOn
		// from them.
		configPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		refreshPushIcon();
	}
	
	/**
	 * When AppConfig.isLoggedIn is false the icon always shows on. Only when it is true is the
	 * stored flag read, and that flag defaults to on.
	 */
	private void refreshPushIcon()
	{
  		if (!AppConfig.isLoggedIn)
  		{
  			msgPushSwitch.setImageResource(R.drawable.on_icon);
  		}
  		else
  		{
  			isPushOn = configPrefs.getBoolean("isMsgSendServiceOn", true);
  			if(isPushOn)
  			{
  				msgPushSwitch.setImageResource(R.drawable.on_icon);
  			}
  			else
  			{
  				msgPushSwitch.setImageResource(R.drawable.off_icon);
  			}
  		}
	}
    
    private void showLogoutDialog()
    {

        DialogUtils dialog = new DialogUtils();
        // SettingCenterListener gets the confirm result. It is expected to call requestLogout and
        // clearSession, which are package-visible for that use.
        dialog.setCallback(new SettingCenterListener(this));
        dialog.showDialog(context, "确定退出吗?", "确定", "取消");
    }
    
    /**
     * Sends AppConfig.userId as userId and AppConfig.sessionId as sessionId. The same pair is
     * used by updatePushSetting.
     */
    final void requestLogout()
    {
        Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", AppConfig.userId);
		params.put("sessionId", AppConfig.sessionId);
		RequestSender<String> requestSender = new RequestSender<String>();
		requestSender.send(
				context, 
				"user/exit.do",
				params,
				null, 
				new SettingCenterLogoutCallback(this, context, 0, true));
    }
    
	/**
	 * Removes every key that saveUserToPrefs-style code stored in UserInfoDao.
	 */
	final void clearSession()
	{
		new UserInfoDao(context).clear();
	}
	
	@Override
    protected int getLayoutId() {
    	return R.layout.mine_setting_center_main;
    }
   
    /**
     * Set only by refreshPushIcon. It stays false until that method runs with isLoggedIn true.
     */
    boolean isPushOn;
    @Override
	protected void initData()
    {
    	msgPushSwitch.setOnClickListener(this);
    	appIntroLayout.setOnClickListener(this);
    	logoutButton.setOnClickListener(this);
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logout_button:
			showLogoutDialog();
			break;
		case R.id.app_intro_layout:
			MobclickAgent.onEvent(context, "cen_yingyongjieshao");
  			//检查是否登录
  			if (AppConfig.isLoggedIn)
  				ViewNavigator.getInstance().navigateTo(SettingView.class,null,true,false);
            else   			
                ViewNavigator.getInstance().navigateTo(LoginView.class,null,true,false);
            break;
		case R.id.msg_push_switch:
			// Both branches below depend on AppConfig.isLoggedIn. When it is false they go to the
			// login page.
			AppConfig.hasUpdate=false;
			if (AppConfig.isLoggedIn){//检查是否登录
		    	// Sends "1" while the switch is on and "0" while it is off.
		    	// MsgServiceSettingCallback receives the same value to apply the change.
		    	if(isPushOn){
		    		updatePushSetting("1");
		    	}else{
		    		updatePushSetting("0");
		    	}
			}	
			else{
				ViewNavigator.getInstance().navigateTo(LoginView.class,null,true,false);
			}
			break;   
		default:
			break;
		}
	}
   
    private void updatePushSetting(String isOpen){
    	MobclickAgent.onEvent(context, "cen_tuisong");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", AppConfig.userId);
		params.put("isOpen", isOpen);
		params.put("sessionId", AppConfig.sessionId);
		RequestSender<String> requestSender = new RequestSender<String>();
		requestSender.send(
				context, 
				"user/operatePush.do",
				params,
				null, 
				new MsgServiceSettingCallback(this, context, 0, true, isOpen));
    }
    @Override
    public String getTitle2() {
        return "个人设置";
    }
	@Override
	public int getPageType() {
		return 10078;
	}
}
