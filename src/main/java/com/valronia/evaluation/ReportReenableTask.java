package com.valronia.evaluation;

/**
 * Turns the report view back on after the 500 ms delay set in ReportClickListener.
 */
class ReportReenableTask implements Runnable {
    final ReportClickListener listener;

    ReportReenableTask(ReportClickListener reportclicklistener) {
        listener = reportclicklistener;
    }

    @Override
    public void run() {
        listener.holder.findView(2131362328).setEnabled(true);
    }
}
