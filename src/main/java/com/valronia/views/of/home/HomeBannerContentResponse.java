/*
 * Replaces HomeView's content items with the reply's data and refreshes contentAdapter. A null
 * bean or any error leaves the current list in place.
 */
package com.valronia.views.of.home;

import android.content.Context;

import com.valronia.bean.BannerContentBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class HomeBannerContentResponse extends
        LoginAwareResponseHandler<BannerContentBean> {
    final HomeView owner;

    HomeBannerContentResponse(HomeView owner, Context arg0, int arg1, boolean arg2) {
        super(arg0, arg1, arg2);
        this.owner = owner;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(MyMessage arg0, BannerContentBean arg1) {
        if (arg1 != null) {
            // Clearing and refilling the same list keeps the adapter bound to owner.contentItems,
            // which the item click handler indexes by position.
            owner.contentItems.clear();
            owner.contentItems.addAll(arg1.data);
            owner.contentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onMessageError(MyMessage arg0) {
        return super.onMessageError(arg0);
    }
}
