/*
 * Drives the login screen's resend-code countdown on this handler's thread. Message 0 decrements
 * countdownSeconds, shows the value on sendCodeButton and schedules the next tick one second
 * later. Message 1 restores the resend label, resets the counter to 60 and makes the button
 * clickable.
 */
package com.valronia.views.of.center;

import android.os.Handler;
import android.os.Message;

class LoginCountdownHandler extends Handler {
    final LoginView view;
    LoginCountdownHandler(LoginView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                // Clearing pending messages first keeps a single tick chain running even if
                // message 0 is sent again mid-countdown.
                this.view.countdownHandler.removeCallbacksAndMessages(null);
                this.view.sendCodeButton.setText("剩余" + (this.view.countdownSeconds -= 1) + "秒");
                // Starting from 60, the labels show 59 down to 1. After the label reads 1, the
                // test fails and message 1 is queued, so the resend state appears one second
                // later.
                if (this.view.countdownSeconds > 1) {
                    this.view.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    this.view.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case 1:
                this.view.sendCodeButton.setText("重新发送");
                this.view.countdownSeconds = 60;
                this.view.sendCodeButton.setClickable(true);
                break;
            default:
                break;
        }
    }
}
