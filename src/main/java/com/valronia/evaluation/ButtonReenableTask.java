package com.valronia.evaluation;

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
        listener.holder.findView(2131361868).setEnabled(true);
    }
}
