/*
 * A TextWatcher that acts only after each edit, by showing or hiding LoginView's clearPhoneButton;
 * the other two callbacks do nothing.
 */
package com.valronia.views.of.center;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the phone field while it holds text.
 */
class LoginPhoneWatcher implements TextWatcher {

    final LoginView view;

    LoginPhoneWatcher(LoginView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any length above zero, even spaces alone, shows the button. An empty field sets GONE, so
        // the button gives up its layout space.
        view.clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
