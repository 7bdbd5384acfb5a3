/*
 * Sends a no-network event to the evaluation view's onLoadError with a fixed "network not
 * connected" text.
 */
package com.valronia.views.of.center;

import com.valronia.net.http.OfflineListener;

/**
 * @desc 网络连接失败回调
 */
class EvaluationNetworkCallback implements OfflineListener {

    final MyEvaluationView evaluationView;

    EvaluationNetworkCallback(MyEvaluationView evaluationView) {
        this.evaluationView = evaluationView;
    }

    @Override
    public void onOffline() {
        evaluationView.onLoadError("网络未连接...");
    }
}
