/*
 * Click handler for the ask tab of BottomNavBar. It greys all tabs through resetColors, marks the
 * ask label and icon as selected, opens AskAndAnswerView through ViewNavigator and reports the
 * click to MobclickAgent.
 */
package com.valronia.view.base;

import android.graphics.Color;
import android.view.View;

import com.valronia.views.of.askandanswer.AskAndAnswerView;
import com.umeng.analytics.MobclickAgent;
import com.valronia.R;

class AskTabClickListener implements View.OnClickListener {

	final BottomNavBar navBar;

	AskTabClickListener(BottomNavBar bottomNavBar) {
		super();
		this.navBar = bottomNavBar;
	}

	@Override
	public void onClick(View v) {
		navBar.resetColors();
		navBar.askLabel.setTextColor(Color.parseColor("#0091E4"));
		navBar.askIcon.setBackgroundResource(R.drawable.tab_ask_selected);
		// Unlike the hospital and home tabs, this leaves AppConfig.isHospitalTab unchanged.
		ViewNavigator.getInstance().navigateTo(AskAndAnswerView.class, null, false, true);
		MobclickAgent.onEvent(navBar.activity, "niwenwoda");
	}

}
