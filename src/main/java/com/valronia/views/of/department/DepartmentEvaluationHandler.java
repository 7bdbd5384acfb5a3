/*
 * Handler bound to the looper of the thread that creates it, through which the evaluation
 * callbacks switch the submit button's clickability by message code. Any code other than 1 or 2 is
 * ignored.
 */
package com.valronia.views.of.department;

import android.os.Handler;
import android.os.Message;

class DepartmentEvaluationHandler extends Handler {
    final DepartmentEvaluationView evaluationView;

    DepartmentEvaluationHandler(DepartmentEvaluationView evaluationView) {
        this.evaluationView = evaluationView;
    }

    // 1 locks the submit button, 2 unlocks it
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                evaluationView.submitButton.setClickable(false);
                break;
            case 2:
                evaluationView.submitButton.setClickable(true);
                break;
        }
    }
}
