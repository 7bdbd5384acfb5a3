/*
 * Runs the change-password code countdown on a background thread, ticking once a second while it
 * shares countdownSeconds and visible with ChangePasswordView. Each tick hands the label to the
 * view directly and also posts it to handler3 as message 0. When the loop ends it posts message 1
 * and resets the counter to 60.
 */
package com.valronia.views.of.center;

import android.os.Message;

class ChangePasswordCountdownTask implements Runnable{
    final ChangePasswordView view;

    ChangePasswordCountdownTask(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The post-decrement tests the old value, so a start of 60 yields labels 59 down to 0. The
        // loop stops early as soon as visible turns false.
        while((view.countdownSeconds--) > 0 && view.visible){
            String text = "剩余" + view.countdownSeconds + "秒";
            view.onCodeReceived(text);
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = text;
            view.handler3.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Message.obtain();
        Message msg2 = Message.obtain();
        msg2.what = 1;
        view.handler3.sendMessage(msg2);
        view.countdownSeconds = 60;
    }
}
