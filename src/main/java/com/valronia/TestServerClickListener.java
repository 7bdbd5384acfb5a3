/*
 * Debug click handler on the splash screen that replaces the global AppConfig.apiBaseUrl with a
 * test server address and confirms the switch with a toast.
 */
package com.valronia;

import android.view.View;
import android.widget.Toast;

import com.valronia.config.AppConfig;

class TestServerClickListener implements View.OnClickListener {

    final SplashActivity activity;

    TestServerClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.apiBaseUrl = "http://192.168.1.111:8080/inter/";
        Toast.makeText(activity, "进入测试王的服务器", Toast.LENGTH_SHORT).show();
    }
}
