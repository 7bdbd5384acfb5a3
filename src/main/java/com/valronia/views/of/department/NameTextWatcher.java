package com.valronia.views.of.department;

import android.text.Editable;
import android.text.TextWatcher;

import com.valronia.utils.StringUtils;

/**
 * Shows the typed real name as the sender's name on the flag; an empty field brings the nickname
 * back.
 */
class NameTextWatcher implements TextWatcher {

	NameTextWatcher(SelectedFlagView view) {
		this.view = view;
	}

	private final SelectedFlagView view;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed, so a name of only spaces counts as empty and fillNickname restores the
		// nickname; otherwise the trimmed name is shown.
		String name = s.toString().trim();
		if (StringUtils.isNotEmpty(name)) {
			view.nicknameView.setText(name);
		} else {
			view.fillNickname();
		}
	}
}
