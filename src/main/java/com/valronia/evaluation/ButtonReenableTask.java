package com.valronia.evaluation;

/**
 * Re-enables the view that ShareClickListener's holder disabled, when posted to a handler.
 */
class ButtonReenableTask implements Runnable {
    final ShareClickListener listener;

    ButtonReenableTask(ShareClickListener sharelistener) {
        listener = sharelistener;
    }

    @Override
    public void run() {
        listener.holder.findView(2131361868).setEnabled(true);
    }
}
