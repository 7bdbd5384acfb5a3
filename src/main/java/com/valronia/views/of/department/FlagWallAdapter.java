/*
 * Binds each FlagInWall to one row of the flag wall list. Each row shows a relative send time, the
 * sender's avatar, and a name. The name prefers realName and otherwise comes from NameUtils using
 * the username and nickname. How the flag image is shown depends on isDIY, and the "1" branch
 * hands the holder and item to a FlagWallTextCallback that runs when Picasso finishes.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valronia.R;
import com.valronia.department.bean.FlagWallListBean.FlagInWall;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.NameUtils;
import com.valronia.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/** 锦旗墙adapter */
class FlagWallAdapter extends ViewHolderAdapter<FlagInWall> {
	final FlagWallView flagWallView;

	public FlagWallAdapter(FlagWallView flagWallView, Context context,
			List<FlagInWall> data, int layoutId) {
		super(context, data, layoutId);
		this.flagWallView = flagWallView;
	}

	@Override
	public void convert(ViewHolder vh, FlagInWall item) {
		vh.setText(R.id.flag_send_time, DateTimeUtils.formatRelativeTime(item.creatTime)) ;
		Picasso.with(this.flagWallView.context)
		.load(item.userImgUrl)
		.placeholder(R.drawable.ic_patient_unknown)
		.into((ImageView) vh.findView(R.id.user_icon)) ;
		// realName wins whenever it is non-empty, and NameUtils is consulted only when it is
		// empty.
		if (StringUtils.isNotEmpty(item.realName)) {
			vh.setText(R.id.nickname_text, item.realName) ;
		} else {
			vh.setText(R.id.nickname_text, NameUtils.getDisplayName(item.userName, item.nickName)) ;
		}
		// Only "0" and "1" are handled. Any other value leaves the flag image and badge views as
		// the holder last had them.
		if (item.isDIY.equals("0")) {
			Picasso.with(this.flagWallView.context)
			.load(item.flagImgUrl)
			.placeholder(R.drawable.flag_unknown)
			.into((ImageView) vh.findView(R.id.wall_flag_image)) ;
			// Both extras are hidden explicitly, since the same holder may have shown them for an
			// earlier "1" item.
			vh.findView(R.id.special_flag).setVisibility(View.GONE) ;
			vh.findView(R.id.self_made_container).setVisibility(View.GONE) ;
		} else if (item.isDIY.equals("1")) {
			vh.findView(R.id.special_flag).setVisibility(View.VISIBLE) ;
			vh.setImageResource(R.id.special_flag, R.drawable.ic_special) ;
			// In the "1" case the callback is passed with the load, so it can act on the row once
			// the image result is known.
			Picasso.with(this.flagWallView.context)
			.load(item.flagImgUrl)
			.placeholder(R.drawable.flag_unknown)
			.into((ImageView) vh.findView(R.id.wall_flag_image), new FlagWallTextCallback(this, vh, item)) ;
		}
	}
}
