/*
 * Posted with a 500 ms delay by ReportClickListener, it re-enables that row's reply button.
 */
package com.valronia.evaluation;

import com.valronia.R;

class ReportReenableTask implements Runnable {
    final ReportClickListener listener;

    ReportReenableTask(ReportClickListener reportclicklistener) {
        listener = reportclicklistener;
    }

    @Override
    public void run() {
        listener.holder.findView(R.id.button_reply).setEnabled(true);
    }
}
