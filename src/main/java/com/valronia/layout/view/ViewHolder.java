/*
 * Caches one dialog row's text view and radio image so recycled rows skip lookups.
 */
package com.valronia.layout.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 不健康因素弹出窗里列表的每一项
 */
class ViewHolder {

	TextView textView;
	/**
	 * 选择状态图
	 */
	ImageView imageView;
	final ReportDialogBuilder owner;

	ViewHolder(ReportDialogBuilder owner) {
		this.owner = owner;
	}
}
