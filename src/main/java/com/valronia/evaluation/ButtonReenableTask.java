package com.valronia.evaluation;

import com.valronia.R;

/**
 * Re-enables the view that EvaluationShareClickListener's holder disabled, when posted to a handler.
 */
class ButtonReenableTask implements Runnable {
    final EvaluationShareClickListener listener;

    ButtonReenableTask(EvaluationShareClickListener sharelistener) {
        listener = sharelistener;
    }

    @Override
    public void run() {
        listener.holder.findView(R.id.layout_share).setEnabled(true);
    }
}
