/*
 * Receives ShareSDK platform results for BannerInfomationView. Only a completed share acts, by
 * requesting a voucher from a fixed server path through DialogUtils; cancel and error are ignored.
 */
package com.valronia.views.of.home;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.valronia.utils.DialogUtils;

import java.util.HashMap;

// 分享成功执行的回掉的监听
class SharePlatformListener implements PlatformActionListener {

    final BannerInfomationView owner;

    SharePlatformListener(BannerInfomationView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {

    }

    @Override
    public void onComplete(Platform arg0, int arg1,
                           HashMap<String, Object> arg2) {
        // Each completed share sends one voucher request, so repeated shares send repeated
        // requests.
        DialogUtils dialog = new DialogUtils();
        dialog.requestVoucher(owner.context,
                "h5/testquestions/sendTestHongbao.do", null);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {

    }
}
