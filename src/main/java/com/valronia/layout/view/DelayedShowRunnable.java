/*
 * Runnable that shows a MessageInputLayout's input container and focuses its text field. It sets
 * the hint to a fixed prefix plus the given text, in a fixed hint color, and puts the caret at the
 * start. It then opens the soft keyboard through MessageInputLayout.showKeyboard on the layout's
 * context.
 */
package com.valronia.layout.view;

import android.graphics.Color;
import android.view.View;

class DelayedShowRunnable implements Runnable {
    final MessageInputLayout layout;
    private final String hint;

    DelayedShowRunnable(MessageInputLayout layout, String hint) {
        this.layout = layout;
        this.hint = hint;
    }

    @Override
    public void run() {
        this.layout.inputContainer.setVisibility(View.VISIBLE);
        this.layout.inputText.requestFocus();
        this.layout.inputText.setHint("回复:  " + this.hint);
        this.layout.inputText.setHintTextColor(Color.parseColor("#d3d6db"));
        this.layout.inputText.setSelection(0);
        MessageInputLayout.showKeyboard(this.layout.context);
    }
}
