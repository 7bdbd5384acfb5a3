/*
 * Runnable that opens a MessageInputLayout's input: it focuses the text field, shows its
 * container, sets the hint exactly as given and puts the caret at the start. It does not open the
 * keyboard.
 */
package com.valronia.layout.view;

import android.view.View;

class DelayedSendRunnable implements Runnable {
    final MessageInputLayout layout;
    private final String hint;

    DelayedSendRunnable(MessageInputLayout layout, String hint) {
        this.layout = layout;
        this.hint = hint;
    }

    @Override
    public void run() {
        this.layout.inputText.requestFocus();
        this.layout.inputContainer.setVisibility(View.VISIBLE);
        this.layout.inputText.setHint(this.hint);
        this.layout.inputText.setSelection(0);
    }
}
