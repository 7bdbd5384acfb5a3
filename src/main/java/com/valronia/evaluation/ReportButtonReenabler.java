package com.valronia.evaluation;

/**
 * Turns the report button back on after the 500 ms delay.
 */
class ReportButtonReenabler implements Runnable {

    final ReportClickListener3 outer;

    ReportButtonReenabler(ReportClickListener3 reportclicklistener3) {
        outer = reportclicklistener3;
    }

    @Override
    public void run() {
        outer.holder.findView(2131362328).setEnabled(true);
    }
}
