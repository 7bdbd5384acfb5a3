/*
 * Click handler for the home tab. It clears AppConfig.isHospitalTab before recolouring, so a later
 * restoreSelection highlights home; it then opens HomeView and reports the click to MobclickAgent.
 */
package com.valronia.view.base;

import android.graphics.Color;
import android.view.View;

import com.valronia.config.AppConfig;
import com.valronia.views.of.home.HomeView;
import com.umeng.analytics.MobclickAgent;
import com.valronia.R;

class HomeTabClickListener implements View.OnClickListener {

	final BottomNavBar navBar;

	HomeTabClickListener(BottomNavBar navBar) {
		super();
		this.navBar = navBar;
	}

	@Override
	public void onClick(View v) {
		AppConfig.isHospitalTab = false;
		navBar.resetColors();
		navBar.homeLabel.setTextColor(Color.parseColor("#0091E4"));
		navBar.homeIcon.setBackgroundResource(R.drawable.tab_home_selected);
		ViewNavigator.getInstance().navigateTo(HomeView.class, null, false, true);
		MobclickAgent.onEvent(navBar.activity, "shouye");
	}

}
