/*
 * Runnable posted by BannerWebViewClient. When run, it asks DialogUtils to request a voucher from
 * healthy/sendHealthyHongbao.do using the banner view's context.
 */
package com.valronia.views.of.home;

import com.valronia.utils.DialogUtils;

/**
 * 领取轮播广告的红包
 * */
class SendHongbaoTask implements Runnable {

    final BannerWebViewClient owner;

    SendHongbaoTask(BannerWebViewClient client) {
        owner = client;
    }

    @Override
    public void run() {
        new DialogUtils().requestVoucher(owner.owner.context, "healthy/sendHealthyHongbao.do", null);
    }
}
