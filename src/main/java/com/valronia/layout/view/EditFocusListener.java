/*
 * Focus listener that passes only a gain of focus on to MessageInputLayout.onInputClick; a loss of
 * focus is ignored.
 */
package com.valronia.layout.view;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
    final MessageInputLayout inputLayout;

    EditFocusListener(MessageInputLayout layout) {
        this.inputLayout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.inputLayout.onInputClick();
        }
    }
}
