/*
 * Sends a no-network event to the collection view's onLoadError with a fixed "network not
 * connected" text.
 */
package com.valronia.views.of.center;

import com.valronia.net.http.OfflineListener;

/**
 * @desc 网络加载失败回调
 */
class CollectionNetworkCallback implements OfflineListener {

    final MyCollectionView collectionView;

    CollectionNetworkCallback(MyCollectionView collectionView) {
        this.collectionView = collectionView;
    }

    @Override
    public void onOffline() {
        collectionView.onLoadError("网络未连接...");
    }
}
