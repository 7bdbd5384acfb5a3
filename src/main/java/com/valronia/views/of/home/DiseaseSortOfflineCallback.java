/*
 * Reacts to a lost connection during a disease-sort load by showing a fixed not-connected message
 * through the owner's showErrorMessage.
 */
package com.valronia.views.of.home;

import com.valronia.net.http.OfflineListener;

/**
 * @类名：DiseaseSortOfflineCallback
 */
class DiseaseSortOfflineCallback implements OfflineListener {

    final DiseaseSortView owner;

    DiseaseSortOfflineCallback(DiseaseSortView owner) {
        this.owner = owner;
    }

    @Override
    public void onOffline() {
        owner.showErrorMessage("网络未连接...");
    }
}
