/*
 * Runnable that turns the row's share area back on; ShareClickListener2 posts it on the adapter's
 * Handler 500 ms after disabling that area, so taps in between are ignored.
 */
package com.valronia.evaluation;

import com.valronia.R;

class ButtonReenabler implements Runnable {

    final ShareClickListener2 outer;

    ButtonReenabler(ShareClickListener2 shareclicklistener2) {
        outer = shareclicklistener2;
    }

    @Override
    public void run() {
        outer.holder.findView(R.id.layout_share).setEnabled(true);
    }
}
