/*
 * Click handler for the center tab of BottomNavBar. It greys every tab, marks the center label and
 * icon as selected, opens CenterView through ViewNavigator and reports the click to MobclickAgent.
 */
package com.valronia.view.base;

import android.graphics.Color;
import android.view.View;

import com.valronia.views.of.center.CenterView;
import com.umeng.analytics.MobclickAgent;
import com.valronia.R;

class CenterTabClickListener implements View.OnClickListener {

	final BottomNavBar navBar;

	CenterTabClickListener(BottomNavBar bottomNavBar) {
		super();
		this.navBar = bottomNavBar;
	}

	@Override
	public void onClick(View v) {
		navBar.resetColors();
		navBar.centerLabel.setTextColor(Color.parseColor("#0091E4"));
		navBar.centerIcon.setBackgroundResource(R.drawable.tab_center_selected);
		// AppConfig.isHospitalTab is not touched, so restoreSelection still picks home or hospital.
		ViewNavigator.getInstance().navigateTo(CenterView.class, null, false, true);
		MobclickAgent.onEvent(navBar.activity, "gerenzhongxin");
	}

}
