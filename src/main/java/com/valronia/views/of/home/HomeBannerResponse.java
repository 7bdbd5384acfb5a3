/*
 * Shows HomeView's banner and stores the reply bean for bindBanner to read from owner.bannerBean.
 * Errors leave the banner as it was.
 */
package com.valronia.views.of.home;

import android.content.Context;
import android.view.View;

import com.valronia.bean.HomeBannerBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class HomeBannerResponse extends LoginAwareResponseHandler<HomeBannerBean> {
    final HomeView owner;

    HomeBannerResponse(HomeView owner, Context arg0, int arg1, boolean arg2) {
        super(arg0, arg1, arg2);
        this.owner = owner;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(MyMessage arg0, HomeBannerBean arg1) {
        owner.banner.setVisibility(View.VISIBLE);
        // bannerBean must be assigned before bindBanner runs.
        owner.bannerBean = arg1;
        owner.bindBanner();
    }
}
