/*
 * Debug click handler on the splash screen that replaces the global AppConfig.apiBaseUrl with the
 * formal server address and confirms the switch with a toast.
 */
package com.valronia;

import android.view.View;
import android.widget.Toast;

import com.valronia.config.AppConfig;

class FormalServerClickListener implements View.OnClickListener {

    final SplashActivity activity;

    FormalServerClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.apiBaseUrl = "http://203.0.113.10/inter/";
        Toast.makeText(activity, "进入正式服务器", Toast.LENGTH_SHORT).show();
    }
}
