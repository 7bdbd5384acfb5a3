/*
 * Caches one reply row's views, stored as the row tag. Top fields belong to the top-level block
 * and child fields to the nested block.
 */
package com.valronia.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.layout.view.CircleImageView;

class ReplyHolder{
	RelativeLayout topContainer;
	CircleImageView avatar;
	TextView name;
	TextView time;
	TextView content;
	RelativeLayout nameContainer;
	RelativeLayout childContainer;
	TextView childName;
	TextView childTime;
	TextView childContent;
	TextView replyLabel;
	TextView targetName;
	View divider;
	View childDivider;
}
