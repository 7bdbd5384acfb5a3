/*
 * Re-enables the row's layout_share when ShareClickListener posts it 500 ms after a click.
 */
package com.valronia.evaluation;

import com.valronia.R;

class ShareResetTask implements Runnable {
    final ShareClickListener owner;
    ShareResetTask(ShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.findView(R.id.layout_share).setEnabled(true);
    }
}
