/*
 * Fills SendFlagView's three flag choices from the flag list. A flag with id "1", "2" or "3" is
 * stored in flag1, flag2 or flag3, its price is shown with "积分", and its image is loaded into the
 * matching check icon. Flags with other ids are skipped, and a slot with no matching flag keeps
 * its earlier state.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.department.bean.FlagListBean;
import com.valronia.department.bean.FlagListBean.Flag;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.squareup.picasso.Picasso;

class FlagListCallback2 extends LoginAwareResponseHandler<FlagListBean> {
	
	FlagListCallback2(SendFlagView view, Context context, int loadingResId, boolean loginAware) {
		super(context, loadingResId, loginAware);
		this.view = view;
	}
	
	private final SendFlagView view;
	
	@Override
	public void onError() {
	}
	
	@Override
	public void onSuccess(MyMessage message, FlagListBean result) {
		if(result != null) {
			for(Flag flag : result.data) {
				// equals is called on flagId, so every flag in the list must carry a non-null id.
				if(flag.flagId.equals("1")) {
					view.flag1 = flag;
					// The placeholder is the unselected icon, which shows until the flag image
					// arrives.
					view.flagLabel1.setText(flag.flagPrice + "积分");
					Picasso
						.with(view.context)
						.load(flag.flagImgUrl)
						.placeholder(R.drawable.icon_img_select_flag_off)
						.into(view.checkIcon1);
				} else if(flag.flagId.equals("2")) {
					view.flag2 = flag;
					view.flagLabel2.setText(flag.flagPrice + "积分");
					Picasso
						.with(view.context)
						.load(flag.flagImgUrl)
						.placeholder(R.drawable.icon_img_select_flag_off)
						.into(view.checkIcon2);
				} else if(flag.flagId.equals("3")) {
					view.flag3 = flag;
					view.flagLabel3.setText(flag.flagPrice + "积分");
					Picasso
						.with(view.context)
						.load(flag.flagImgUrl)
						.placeholder(R.drawable.icon_img_select_flag_off)
						.into(view.checkIcon3);
				}
			}
		}
	}
}
