/*
 * A TextWatcher that acts only after each edit, by showing or hiding RegisterView's
 * clearCodeButton; the other two callbacks do nothing.
 */
package com.valronia.views.of.center;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the code field while it holds text.
 */
class CodeTextWatcher implements TextWatcher {

	final RegisterView registerView;

	CodeTextWatcher(RegisterView registerView) {
		this.registerView = registerView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any length above zero, even spaces alone, shows the button. An empty field sets GONE, so
		// the button gives up its layout space.
		registerView.clearCodeButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
