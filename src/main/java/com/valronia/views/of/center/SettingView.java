/*
 * Settings page that shows the installed version name and an about image, and offers a
 * change-password entry and logout. Logout first opens a confirm dialog wired to SettingListener.
 * requestLogout posts AppConfig.userId and sessionId to user/exit.do with SettingLogoutCallback,
 * and clearSession empties UserInfoDao. onSaveState runs checkLogin each time the page is saved as
 * state.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.storage.UserInfoDao;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;

import java.util.HashMap;
import java.util.Map;

public class SettingView extends BasePage {
    

    private Button changePasswordButton, logoutButton;

    public SettingView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);		
	}

	@Override
	protected void findViews()
	{
		changePasswordButton = (Button)findView(R.id.change_pass_button);
		logoutButton = (Button)findView(R.id.setting_logout_button);
		
		showVersion();
		
		TextView textView1=(TextView) findView(R.id.love_text);
        
        ImageView iv = (ImageView)findView(R.id.about_image);
        
        iv.setImageResource(R.drawable.about);



	}
	
	
    private void showExitDialog()
    {

        DialogUtils dialog = new DialogUtils();
        dialog.setCallback(new SettingListener(this));
        dialog.showDialog(context, "确定退出吗?", "确定", "取消");
    }
    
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
				new SettingLogoutCallback(this, context, 0, true));
    }
    
	final void clearSession()
	{
		new UserInfoDao(context).clear();
	}

	@Override
    protected int getLayoutId() {
    	return R.layout.mine_setting_main;
    }
    
    /**
     * "1.0.1" is shown only when the package lookup throws; otherwise the installed versionName is
     * used. A null versionName would print as "null" through string concatenation, and the label
     * always starts with "版本号：V ".
     */
    private void showVersion()
    {
    	String versionName = "1.0.1";
    	PackageManager manager = context.getPackageManager();
    	try {
    		PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
    		versionName = info.versionName;
		} catch (Exception e) {
		}
    	TextView textView = (TextView)findView(R.id.setting_version);
    	textView.setText("版本号：V " + versionName);
    }
   
    @Override
	protected void initData()
    {
    	changePasswordButton.setOnClickListener(this);
    	logoutButton.setOnClickListener(this);
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_logout_button:
			showExitDialog();
			break;
		case R.id.change_pass_button:
			
			// Passes null extras, so the password page gets no data from here.
			ViewNavigator.getInstance().navigateTo(ChangePasswordView.class, null, true,false);
			break;
		default:
			break;
		}
	}
    
    @Override
    public String getTitle2() {
        return "应用介绍";
    }
	@Override
	public int getPageType() {
		return 10008;
	}
	@Override
	public void onSaveState()
	{
		checkLogin();
	}
}
