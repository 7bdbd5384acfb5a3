/*
 * Loads the user's account list from the server and shows it in a tree-style list. The load runs
 * when the query button is tapped, or after the delayed refresh that onSaveState schedules.
 * showAccountList gives each entry a parent id derived from its payType, appends two labelled
 * entries, and hands the list to CenterTreeAdapter. showResult instead reveals a status message
 * with a matching icon. Both are package-visible and are fed by the callbacks built here around
 * this page.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.adapter.CenterTreeAdapter;
import com.valronia.center.bean.AccountListBean;
import com.valronia.center.bean.AccountListBean.AccountBean;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckInfoView extends BasePage
{
	/*
	 * 账单列表视图
	 */
	private ListView accountList;
	
	/*
	 * 查询结果视图
	 */
	TextView resultText;
	
	/*
	 * 查询按钮
	 */
	private TextView queryButton;
	
	/*
	 * 查询结果布局
	 */
	LinearLayout resultLayout;
	
	/*
	 * 查询结果状态图标
	 */
	private ImageView resultIcon;


	public CheckInfoView(Context context, Bundle extras, Activity act)
	{
		super(context, extras, act);
	}


	/**
	 * Sends userId and sessionId to user/getAccountList.do. CheckInfoLoadCallback is set as the
	 * offline handler, and CheckInfoDataCallback receives the reply.
	 */
	private void loadAccountList()
	{
		Map<String, String> params = new HashMap<>();
		
		params.put("userId", AppConfig.userId);
		
		params.put("sessionId",  AppConfig.sessionId);

		RequestSender<AccountListBean> sender = new RequestSender<>();

		sender.setOfflineHandler(new CheckInfoLoadCallback(this));

		sender.send(context, "user/getAccountList.do", params, null, new CheckInfoDataCallback(this, context, 2300, true));
	}
	

	/**
	 * ImageUtils chooses the status icon from the same text that is displayed.
	 */
	void showResult(String result)
	{
		resultLayout.setVisibility(View.VISIBLE);
		
		resultText.setText(result);
		
		ImageUtils.setStatusIcon(resultIcon, result);
	}


	/**
	 * Changes the caller's list in place, so it must be modifiable. For example, payType "1100"
	 * gets pid "300", "1200" gets "100", and any unlisted payType keeps its pid.
	 */
	void showAccountList(List<AccountBean> xList)
	{
		for (AccountBean bean : xList)
		{
			if (bean.payType.equals("200"))
			{
				bean.pid = "200";
			}
			else if (bean.payType.equals("400"))
			{
				bean.pid = "400";
			}
			else if (bean.payType.equals("300") || bean.payType.equals("100") || bean.payType.equals("1100"))
			{
				bean.pid = "300";
			}
			else if (bean.payType.equals("600") || bean.payType.equals("700") || bean.payType.equals("800") || bean.payType.equals("900") || bean.payType.equals("1000") || bean.payType.equals("1200"))
			{
				bean.pid = "100";
			}
		}
		
		AccountListBean bean = new AccountListBean();
		
		// The two added entries have ids "100" and "300", equal to two of the pid values assigned
		// above; fee carries each entry's label text.
		AccountBean item = bean.new AccountBean();
		item.id = "100";
		item.iconResId = R.drawable.icon_incomedetail;
		item.fee = "收入明细";
		xList.add(item);
		
		item = bean.new AccountBean();
		item.id = "300";
		item.iconResId = R.drawable.icon_problem;
		item.fee = "消费明细";
		xList.add(item);
		
		CenterTreeAdapter<AccountBean> adapter = null;

		// If the adapter constructor throws, the stack trace is printed and a null adapter is set,
		// leaving the list empty.
		try
		{
			adapter = new CenterTreeAdapter<>(accountList, context, xList, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		accountList.setAdapter(adapter);
	}


	/**
	 * 初始化操作
	 */
	@Override
	protected void initData()
	{
		queryButton.setOnClickListener(this);
	}

	/**
	 * 获取当前页面类型
	 */
	@Override
	public int getPageType()
	{
		return 10014;
	}

	/**
	 * 获取标题
	 */
	@Override
	public String getTitle2()
	{
		return "账单明细";
	}


	@Override
	protected void findViews()
	{
		accountList = (ListView) findView(R.id.acc_detailed_lv_list);
		
		resultText = (TextView) findView(R.id.cd_tv_noresource);
		
		resultIcon = (ImageView) findView(R.id.cd_iv_icon);
		
		resultLayout = (LinearLayout) findView(R.id.acc_detailed_include);
		
		queryButton = (TextView) findView(R.id.checkdetail_query_btn);
	}
	
	
	/**
	 * 获取布局资源
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_account_check_layout;
	}

	@Override
	public void onResume()
	{
		
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.checkdetail_query_btn:
			
			loadAccountList();
			
			break;
		}
		
	}
	
	@Override
	public void onSaveState()
	{
		// Schedules onDelayedRefresh, which reloads the account list.
		refreshAfter(500);
	}
	
	@Override
	public void onDelayedRefresh()
	{
		loadAccountList();
	}
	
	@Override
	public void onPause()
	{

	}

}
