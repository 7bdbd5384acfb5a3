/*
 * Re-enables the row's button_reply when ReportClickListener2 posts it 500 ms after a click.
 */
package com.valronia.evaluation;

import com.valronia.R;

class ReportResetTask implements Runnable {
    final ReportClickListener2 owner;
    ReportResetTask(ReportClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.findView(R.id.button_reply).setEnabled(true);
    }
}
