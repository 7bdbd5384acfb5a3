/*
 * When a request finds no network, the not-connected message goes to the item view's solved-list
 * error display, so that list shows the failure.
 */
package com.valronia.views.of.askandanswer;

import com.valronia.net.http.OfflineListener;

class AskAndAnswerItemNoNetCallback implements OfflineListener {

    final AskAndAnswerItemView itemView;

    AskAndAnswerItemNoNetCallback(AskAndAnswerItemView askandanswerlistactivity) {
        itemView = askandanswerlistactivity;
    }

    @Override
    public void onOffline() {
        itemView.showSolvedError("网络未连接...");
    }
}
