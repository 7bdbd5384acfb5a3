/*
 * Static page that shows a fixed layout about getting red packets; it binds no views and loads no
 * data.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valronia.R;
import com.valronia.view.base.BasePage;

public class HowGetRedWalletView extends BasePage
{

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_red_wallet_layout;
	}

	@Override
	public int getPageType()
	{
		return 10044;
	}

	@Override
	public String getTitle2()
	{
		return "如何获得红包?";
	}

	@Override
	protected void initData()
	{
		
	}
	
	public HowGetRedWalletView(Context context, Bundle extras, Activity act)
	{
		super(context, extras, act);
	}

	@Override
	protected void findViews()
	{

	}

}
