/*
 * Offline handler that sends the not-connected message to the item view's unsolved-list error
 * display rather than the solved one.
 */
package com.valronia.views.of.askandanswer;

import com.valronia.net.http.OfflineListener;

//无网络情况，提示
class AskAndAnswerNoNetCallback implements OfflineListener {

    final AskAndAnswerItemView itemView;

    AskAndAnswerNoNetCallback(AskAndAnswerItemView askandanswerlistactivity) {
        itemView = askandanswerlistactivity;
    }

    @Override
    public void onOffline() {
        itemView.showUnsolvedError("网络未连接...");
    }
}
