/*
 * Mirrors a text field into the owner's nickname view after each edit: trimmed, non-empty text
 * replaces the shown name, and anything else makes the owner refresh the nickname itself.
 */
package com.valronia.views.of.doctor;

import android.text.Editable;
import android.text.TextWatcher;

import com.valronia.utils.StringUtils;

/**
 * Shows the typed real name as the giver's name; an empty field brings the nickname back.
 */
class VoucherTextWatcher implements TextWatcher {
    final SelectedFlowerView owner;

    VoucherTextWatcher(SelectedFlowerView selectedflowerview) {
        owner = selectedflowerview;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first means input of spaces alone reaches isNotEmpty as an empty string and
        // restores the nickname rather than showing a blank name.
        String name = s.toString().trim();
        if (StringUtils.isNotEmpty(name))
            owner.nicknameView.setText(name);
        else
            owner.refreshNickname();
    }
}
