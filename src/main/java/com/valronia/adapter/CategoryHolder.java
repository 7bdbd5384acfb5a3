/*
 * Caches one category row's views, found once at inflation and stored as the row tag.
 */
package com.valronia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CategoryHolder{
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	TextView countView;
	TextView badgeView;
	LinearLayout sectionLayout;
	RelativeLayout actionLayout;
	RelativeLayout iconLayout;
}
