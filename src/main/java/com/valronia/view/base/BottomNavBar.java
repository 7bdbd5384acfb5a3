/*
 * Controls the four-tab bottom bar as one shared instance. init must run first: it looks up the
 * container, icons, labels, tab areas and badge from the activity, and attaches one click listener
 * per tab; those listeners use the package-level fields to highlight their own tab. A selection is
 * always resetColors followed by one highlight, chosen by tab number, by AppConfig.isHospitalTab
 * or by a click. As an Observer, it shows or hides the whole bar from the codes it receives.
 */
package com.valronia.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.utils.StringUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 此类负责处理页面底部的导航栏(纯java代码)
 * Usage: 这个类是个单实例
 */

public class BottomNavBar implements Observer {

	/**
	 * Created on the first getInstance call and reused afterwards; it keeps the views of the
	 * activity most recently passed to init.
	 */
	private static BottomNavBar instance;

	/**
	 * Holds the activity from init; the tab listeners pass it to MobclickAgent as the context.
	 */
	Context activity;

	/**
	 * Package-private so the tab click listeners can recolour these views directly.
	 */
	ImageView hospitalIcon, askIcon, centerIcon, homeIcon;

	TextView hospitalLabel, askLabel, centerLabel, homeLabel;

	private LinearLayout container;

	private RelativeLayout centerTab, homeTab, askTab, hospitalTab;

	private TextView badge;

	/**
	 * 单例模式，只能得到一个实例
	 */
	private BottomNavBar() {
		// empty constructror
	};

	/**
	 * 获取其实例
	 * 
	 * @return
	 */
	public static BottomNavBar getInstance() {
		if (instance == null) {
			instance = new BottomNavBar();
		}
		return instance;
	}

	/**
	 * 这个方法绑定事件
	 */
	private void bindClicks() {
		this.hospitalTab.setOnClickListener(new HospitalTabClickListener(this));

		this.askTab.setOnClickListener(new AskTabClickListener(this));

		this.centerTab.setOnClickListener(new CenterTabClickListener(this));

		this.homeTab.setOnClickListener(new HomeTabClickListener(this));
	}

	/**
	 * Sets every icon to its normal drawable and every label to grey #919191, so that exactly one
	 * tab can then be marked with #0091E4.
	 */
	final void resetColors() {
		hospitalIcon.setBackgroundResource(R.drawable.tab_hospital_normal);
		askIcon.setBackgroundResource(R.drawable.tab_ask_normal);
		centerIcon.setBackgroundResource(R.drawable.tab_center_normal);
		homeIcon.setBackgroundResource(R.drawable.tab_home_normal);
		askLabel.setTextColor(Color.parseColor("#919191"));
		centerLabel.setTextColor(Color.parseColor("#919191"));
		hospitalLabel.setTextColor(Color.parseColor("#919191"));
		homeLabel.setTextColor(Color.parseColor("#919191"));
	}

	public void selectTab(int tab) {
		this.resetColors();
		// 1 highlights home, 2 hospital, and 3 and 4 both highlight center; any other number
		// leaves all four tabs grey.
		switch (tab) {
			case 1:
				homeLabel.setTextColor(Color.parseColor("#0091E4"));
				homeIcon.setBackgroundResource(R.drawable.tab_home_selected);
				break;
			case 2:
				hospitalLabel.setTextColor(Color.parseColor("#0091E4"));
				hospitalIcon.setBackgroundResource(R.drawable.tab_hospital_selected);
				break;
			case 3:
				centerLabel.setTextColor(Color.parseColor("#0091E4"));
				centerIcon.setBackgroundResource(R.drawable.tab_center_selected);
				break;
			case 4:
				centerLabel.setTextColor(Color.parseColor("#0091E4"));
				centerIcon.setBackgroundResource(R.drawable.tab_center_selected);
				break;
		}
	}

	/***
	 * 初始化。获取容器和标签元素
	 * @param activity 当前Activity
	 */
	public void init(Activity activity) {
		this.activity = activity;
		this.container = (LinearLayout) activity.findViewById(R.id.bottom_bar_container);
		this.hospitalIcon = (ImageView) activity.findViewById(R.id.tab_hospital_icon);
		this.askIcon = (ImageView) activity.findViewById(R.id.tab_ask_icon);
		this.centerIcon = (ImageView) activity.findViewById(R.id.tab_center_icon);
		this.homeIcon = (ImageView) activity.findViewById(R.id.tab_home_icon);
		this.hospitalLabel = (TextView) activity.findViewById(R.id.tab_hospital_label);
		this.askLabel = (TextView) activity.findViewById(R.id.tab_ask_label);
		this.centerLabel = (TextView) activity.findViewById(R.id.tab_center_label);
		this.homeLabel = (TextView) activity.findViewById(R.id.tab_home_label);
		this.centerTab = (RelativeLayout) activity.findViewById(R.id.tab_center);
		this.homeTab = (RelativeLayout) activity.findViewById(R.id.tab_home);
		this.askTab = (RelativeLayout) activity.findViewById(R.id.tab_ask);
		this.hospitalTab = (RelativeLayout) activity.findViewById(R.id.tab_hospital);
		badge = (TextView) activity.findViewById(R.id.badge);
		// bindClicks needs the four tab areas found above.
		bindClicks();
	}

	/***
	 * 设置badge。
	 */
	public void setBadge(String count) {
		// A count that StringUtils.isEmpty reports as empty leaves the badge unchanged; any other
		// count must parse as an int, or parseInt throws. For example, "0" or "-2" hides the
		// badge, "7" shows 7, and "150" shows 99+.
		if (!StringUtils.isEmpty(count)) {
			if (Integer.parseInt(count) < 1) hideBadge();
			else {
				badge.setVisibility(View.VISIBLE);
				if (Integer.parseInt(count) > 99) badge.setText("99+");
				else badge.setText(count);
			}
		}
	}

	/**
	 * @return the container
	 */
	public LinearLayout getContainer() {
		return container;
	}

	public void hideBadge() {
		badge.setVisibility(View.GONE);
	}

	public void restoreSelection() {
		resetColors();
		// The selected tab follows AppConfig.isHospitalTab, which the hospital and home tab clicks
		// set.
		if (AppConfig.isHospitalTab) {
			hospitalLabel.setTextColor(Color.parseColor("#0091E4"));
			hospitalIcon.setBackgroundResource(R.drawable.tab_hospital_selected);
		} else {
			homeLabel.setTextColor(Color.parseColor("#0091E4"));
			homeIcon.setBackgroundResource(R.drawable.tab_home_selected);
		}
	}

	public void show() {
		// INVISIBLE is treated like GONE, so either state becomes VISIBLE.
		if (container.getVisibility() == View.GONE || container.getVisibility() == View.INVISIBLE) container.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// Only a VISIBLE bar is changed, to GONE; an INVISIBLE bar stays INVISIBLE.
		if (container.getVisibility() == View.VISIBLE) container.setVisibility(View.GONE);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data != null) {
			String tag = data.toString();
			// Only the first five characters of data.toString() are read as the code, so the
			// string must start with at least five digits or substring or parseInt throws. For
			// example, "10004abc" gives 10004 and hides the bar.
			switch (Integer.parseInt(tag.substring(0, 5))) {
				// Codes in this group show the bar and codes in the next group hide it. Any other
				// code, such as 10021, leaves the bar as it is.
				case 10001:
				case 10002:
				case 10003:
				case 10006:
				case 10069:
					show();
					break;
				case 10004:
				case 10005:
				case 10007:
				case 10008:
				case 10009:
				case 10010:
				case 10011:
				case 10012:
				case 10013:
				case 10014:
				case 10015:
				case 10016:
				case 10017:
				case 10018:
				case 10019:
				case 10020:
				case 10022:
				case 10023:
				case 10024:
				case 10025:
				case 10026:
				case 10027:
				case 10028:
				case 10030:
				case 10031:
				case 10032:
				case 10033:
				case 10035:
				case 10036:
				case 10037:
				case 10038:
				case 10039:
				case 10040:
				case 10041:
				case 10042:
				case 10044:
				case 10045:
				case 10046:
				case 10047:
				case 10048:
				case 10049:
				case 10050:
				case 10060:
				case 10061:
				case 10062:
				case 10063:
				case 10064:
				case 10065:
				case 10066:
				case 10067:
				case 10068:
				case 10070:
				case 10071:
				case 10072:
				case 10073:
				case 10075:
				case 10076:
				case 10077:
				case 10078:
				case 10079:
				case 10080:
					hide();
					break;
			}
		}
	}
}
