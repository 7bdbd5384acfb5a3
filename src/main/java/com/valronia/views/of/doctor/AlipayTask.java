/*
 * Runnable that sends payInfo to the Alipay SDK's PayTask.pay using the owner's activity and waits
 * for the result. It then posts the result string to owner.handler10 as a message with what set to
 * 1.
 */
package com.valronia.views.of.doctor;

import android.os.Message;

class AlipayTask implements Runnable {
    final SelectedFlowerView owner;
    final String payInfo;

    AlipayTask(SelectedFlowerView selectedflowerview, String s)
    {
        owner = selectedflowerview;
        payInfo = s;
    }

    @Override
    public void run() {
        String result = new com.alipay.sdk.app.PayTask(owner.activity).pay(payInfo);
        // what 1 and the raw result string in obj are the message contract for whichever handler
        // owner.handler10 is.
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        owner.handler10.sendMessage(message);
    }
}
