/*
 * Collects a contact name, phone number and delivery address for a prize exchange and posts them
 * to the server. onSaveState reads the "score" extra and asks the server whether the activity
 * still exists. On tapping confirm, submitAddress checks the fields in order, shows a toast for
 * the first missing or invalid one, and disables the button while the request is pending.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

public class ExchangeGiftView extends BasePage
{
	/*
	 * 联系人姓名填写
	 */
	private EditText nameEdit;
	
	/*
	 * 联系人手机填写
	 */
	private EditText phoneEdit;
	
	/*
	 * 收货地址填写
	 */
	private EditText addressEdit;
	
	/*
	 * 提交按钮
	 */
	Button submitButton;
	
	/*
	 * 活动标题描述
	 */
	TextView activityTitle;
	
	/*
	 * 活动详情
	 */
	TextView activityDesc;
	
	/**
	 * Taken from the "score" extra in onSaveState; it stays null when there are no extras. It is
	 * package-visible.
	 */
	String score;

	
	public ExchangeGiftView(Context context, Bundle extras, Activity act)
	{
		super(context, extras, act);
	}
	
	
	/**
	 * 绑定布局控件
	 */
	private void bindViews()
	{
		nameEdit = (EditText) findView(R.id.egift_acet_contacter);
		
		phoneEdit = (EditText) findView(R.id.egift_acet_phonenum);
		
		addressEdit = (EditText) findView(R.id.egift_acet_address);
		
		submitButton = (Button) findView(R.id.egift_acb_confirm);
		
		activityTitle = (TextView) findView(R.id.egift_atv_title);
		
		activityDesc = (TextView) findView(R.id.egift_atv_detail);
	}
	
	/**
	 * 提交收货地址
	 */
	private void submitAddress()
	{
		// Trimming means input of only spaces counts as empty.
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String toAddress = addressEdit.getText().toString().trim();
		
		if (StringUtils.isEmpty(name))
		{
			DialogUtils.showToast(context, "请输入联系人姓名");
			return ;
		}
		else if (StringUtils.isEmpty(phone))
		{
			DialogUtils.showToast(context, "请输入手机号码");
			return ;
		}
		else if (! phone.matches("^1[34578]\\d{9}$"))
		{
			DialogUtils.showToast(context, "请输入11位手机号码");
			return ;
		}
		else if (StringUtils.isEmpty(toAddress))
		{
			DialogUtils.showToast(context, "请输入收货地址");
			return ;
		}
		
		// Disabled before sending to stop double submission; ExchangeGiftSubmitCallback turns it
		// back on when the submission fails.
		submitButton.setClickable(false);
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("sessionId", AppConfig.sessionId);
		
		params.put("contactPerson", name);
		
		params.put("contactNumber", phone);
		
		params.put("contactAddress", toAddress);
		
		RequestSender sender = new RequestSender();
		
		// ExchangeGiftSubmitCallback receives the reply.
		sender.send(context, "user/addDeliveryAddress.do", params, null, new ExchangeGiftSubmitCallback(this, context, 0, true));
	}
	
	/**
	 * 判断活动是否还存在
	 */
	private void checkActivity()
	{
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("sessionId", AppConfig.sessionId);
		
		RequestSender sender = new RequestSender();
		
		sender.send(context, "user/checkActivity.do", params, null, new ExchangePointsCallback(this, context, 1, true));
	}


	/**
	 * 初始化操作
	 */
	@Override
	protected void initData()
	{
		submitButton.setOnClickListener(this);
	}
	
	
	/**
	 * 获取当前页面类型
	 */
	@Override
	public int getPageType()
	{
		return 10080;
	}

	@Override
	public String getTitle2()
	{
		return "兑换奖品";
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected void findViews()
	{
		bindViews();
	}
	
	/**
	 * 获取布局资源文件
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_account_center_exchange_gift_layout;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.egift_acb_confirm:
			
			submitAddress();
			
			break;
		}
	}
	
	@Override
	public void onSaveState()
	{
		// 积分数量
		if (null != extras)
		{
			score = extras.getString("score");
		}
		
		// The activity check runs on every onSaveState, whether or not extras were present.
		checkActivity();
	}
	
}
