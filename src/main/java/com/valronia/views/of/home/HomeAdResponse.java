/*
 * Fills HomeView's three ad images from the ad reply, loading each with Picasso from the image URL
 * of the matching list entry. Network errors are ignored.
 */
package com.valronia.views.of.home;

import android.content.Context;
import android.view.View;

import com.valronia.bean.HomeAdBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.squareup.picasso.Picasso;

class HomeAdResponse extends LoginAwareResponseHandler<HomeAdBean> {
    final HomeView owner;

    HomeAdResponse(HomeView owner, Context arg0, int arg1, boolean arg2) {
        super(arg0, arg1, arg2);
        this.owner = owner;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(MyMessage arg0, HomeAdBean arg1) {
        owner.adList = arg1.getData();
        // At least three ads are needed. With fewer or none, the method returns before making the
        // ad layout visible, and any ads past the third are stored but not shown.
        if (owner.adList == null || owner.adList.size() < 3) {
            return;
        }
        owner.adLayout.setVisibility(View.VISIBLE);
        Picasso.with(owner.context).load(owner.adList.get(0).getImgUrl())
                .into(owner.adImage1);
        Picasso.with(owner.context).load(owner.adList.get(1).getImgUrl())
                .into(owner.adImage2);
        Picasso.with(owner.context).load(owner.adList.get(2).getImgUrl())
                .into(owner.adImage3);
    }
}
