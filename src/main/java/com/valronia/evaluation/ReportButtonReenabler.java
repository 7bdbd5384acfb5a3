/*
 * Runnable that turns the row's report button back on. ReportClickListener3 posts it 500 ms after
 * disabling the button, so rapid repeat taps are dropped.
 */
package com.valronia.evaluation;

import com.valronia.R;

class ReportButtonReenabler implements Runnable {

    final ReportClickListener3 outer;

    ReportButtonReenabler(ReportClickListener3 reportclicklistener3) {
        outer = reportclicklistener3;
    }

    @Override
    public void run() {
        outer.holder.findView(R.id.button_reply).setEnabled(true);
    }
}
