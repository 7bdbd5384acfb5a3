/*
 * Offline handler for FlowerBasketView requests that shows 网络未连接 on the view; unlike the ranking
 * page's listener it hides no layout.
 */
package com.valronia.views.of.doctor;

import com.valronia.net.http.OfflineListener;

class FlowerBasketNoNetworkListener implements OfflineListener {
    final FlowerBasketView owner;

    FlowerBasketNoNetworkListener(FlowerBasketView doctorSortView) {
        owner = doctorSortView;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.valronia.net.http.OfflineListener#onOffline()
     */
    @Override
    public void onOffline() {
        owner.showError("网络未连接...");

    }
}
