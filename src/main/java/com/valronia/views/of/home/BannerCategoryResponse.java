/*
 * Handles the category-list reply for BannerListView. On success it stores the categories, builds
 * the pager, and swaps the error and loading views for the content; network errors and message
 * errors both show the owner's error view.
 */
package com.valronia.views.of.home;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.bean.BannerCategoryBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

/**
 * @类名：BannerCategoryResponse
 */
class BannerCategoryResponse extends
        LoginAwareResponseHandler<BannerCategoryBean> {
    final BannerListView owner;

    BannerCategoryResponse(BannerListView owner, Context arg0, int arg1, boolean arg2) {
        super(arg0, arg1, arg2);
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.showError(owner.context.getResources().getString(R.string.error_refresh));
    }

    @Override
    public void onSuccess(MyMessage arg0, BannerCategoryBean arg1) {
        if (arg1 != null) {
            // Categories must be set before setupViewPager, because the pager adapters read
            // owner.categories for their count and titles. A null bean leaves the loading view as
            // it is.
            owner.categories = arg1.data;
            owner.setupViewPager();
            owner.contentLayout.setVisibility(View.VISIBLE);
            owner.errorLayout.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onMessageError(MyMessage arg0) {
        owner.showError(arg0.getDescription());
        return super.onMessageError(arg0);
    }
}
