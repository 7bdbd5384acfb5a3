/*
 * Opens AskAndAnswerItemView for one Display. On click it stores the Display under the "display"
 * key in the view's shared extras Bundle, creating the Bundle if it is null. It then navigates to
 * the item view and logs an analytics event.
 */
package com.valronia.views.of.askandanswer;

import android.os.Bundle;
import android.view.View;

import com.valronia.bean.DisplayListBean.Display;
import com.valronia.view.base.ViewNavigator;
import com.umeng.analytics.MobclickAgent;

class DisplayClickListener implements View.OnClickListener
{
	final AskAndAnswerView	askView;
	final Display				display;
	
	DisplayClickListener(final AskAndAnswerView view, final Display display)
	{
		this.askView = view;
		this.display = display;
	}
	
	@Override
	public void onClick(View v)
	{
		if (askView.extras == null)
		{
			askView.extras = new Bundle();
		}
		
		askView.extras.putSerializable("display", display);
		ViewNavigator.getInstance().navigateTo(AskAndAnswerItemView.class,
				askView.extras, true, false);
		MobclickAgent.onEvent(askView.context, "ask_remensousuo");
	}
	
}
