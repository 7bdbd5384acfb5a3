/*
 * Cashes out points to an Alipay account. onResume clears the amount and calls loadVoucherMoney.
 * The balance arrives through onVoucherChanged, which stores it in score and shows it in the
 * amount hint. Tapping submit checks the form and posts it to user/applyCash.do.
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

public class GetCashView extends BasePage
{	
	private Button submitButton;
	
	/**
	 * Holds the latest balance from onVoucherChanged. It is 0 until the first call, so any amount
	 * that passes the minimum fails the balance check before then.
	 */
	private float score;
	
	/*
	 * 支付宝账号填写
	 */
	private EditText alipayEdit;
	
	/*
	 * 支付宝账号对应的真实姓名
	 */
	private EditText realNameEdit;
	
	/*
	 * 兑换支付宝的金额
	 */
	private EditText amountEdit;
	
	/*
	 * 可兑换分数标签
	 */
	private TextView scoreLabel;
	
	
	public GetCashView(Context context, Bundle extras, Activity act)
	{
		super(context, extras, act);
	}
	

	private void applyCash(Map<String, String> params)
	{
		RequestSender sender = new RequestSender();
		
		sender.send(context, "user/applyCash.do", params, null, new GetCashCallback(this, context, 0, true));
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
		return 10036;
	}
	

	/**
	 * 获取标题
	 */
	@Override
	public String getTitle2()
	{
		return "兑换积分";
	}
	

	/**
	 * 更新可兑换积分
	 */
	@Override
	protected void onVoucherChanged(String var)
	{
		amountEdit.setHint("可兑换积分(" + var + "分)");
		
		// "12.5" becomes 12.5.
		score = Float.parseFloat(var);
	}


	/**
	 * 绑定布局控件
	 */
	@Override
	protected void findViews()
	{
		alipayEdit = (EditText) findView(R.id.gcb_acet_acount);
		
		realNameEdit = (EditText) findView(R.id.gcb_acet_truename);
		
		amountEdit = (EditText) findView(R.id.gcb_acet_amount);
		
		scoreLabel = (TextView) findView(R.id.dcg_tv_hint);
		
		submitButton = (Button) findView(R.id.btnFavorites);
	}
	

	/**
	 * 获取布局资源
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_account_center_get_cash_layout;
	}
	

	@Override
	public void onResume()
	{
		amountEdit.getText().clear();
		
		loadVoucherMoney();
	}

	@Override
	public void onClick(View view)
	{
		// Checks account, then real name, then amount, and shows a toast for the first empty
		// field.
		String aliPay = alipayEdit.getText().toString().trim();
		
		String realName = realNameEdit.getText().toString().trim();
		
		String fee = amountEdit.getText().toString().trim();
		
		Map<String, String> params = new HashMap<String, String>();
		
		if (StringUtils.isNotEmpty(aliPay))
		{
			params.put("alipay", aliPay);
			
			if (StringUtils.isNotEmpty(realName))
			{
				params.put("realName", realName);
				
				if (StringUtils.isNotEmpty(fee))
				{
					// An amount passes only when it is between 500 and 5000 and no more than
					// score. With score 800, "600" passes, "900" fails the balance check and "400"
					// fails the minimum.
					if (Float.valueOf(fee) < 500)
					{
						DialogUtils.showToast(context, "提现金额一次最低50元");
						
						return;
					}
					
					if (Float.valueOf(fee) > score)
					{
						DialogUtils.showToast(context, "积分不足!");
						
						return;
					}
					
					if (Float.valueOf(fee) > 5000)
					{
						DialogUtils.showToast(context, "提现金额一次最高500元");
						
						return;
					}
					
					// The amount is sent as the typed text, not as the parsed number.
					params.put("fee", fee);
					
					params.put("sessionId", AppConfig.sessionId);
					
					params.put("userId", AppConfig.userId);
					
					applyCash(params);
				}
				else
				{
					DialogUtils.showToast(context, "请输入兑换积分");
				}
			}
			else
			{
				DialogUtils.showToast(context, "请输入真实姓名");
			}
		}
		else
		{
			DialogUtils.showToast(context, "请输入支付宝账号");
		}
	}
	

}
