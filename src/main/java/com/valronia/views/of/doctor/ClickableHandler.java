/*
 * Handler that switches owner.submitButton's clickability: message what 1 makes it unclickable,
 * what 2 makes it clickable again, and any other value is ignored. The no-argument Handler
 * constructor binds it to the Looper of the thread that creates it.
 */
package com.valronia.views.of.doctor;

import android.os.Handler;
import android.os.Message;

class ClickableHandler extends Handler {
    final DoctorEvaluationView owner;

    ClickableHandler(DoctorEvaluationView doctorevaluationview) {
        super();
        owner = doctorevaluationview;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                owner.submitButton.setClickable(false);
                break;
            case 2:
                owner.submitButton.setClickable(true);
                break;
            default:
                break;
        }
    }
}
