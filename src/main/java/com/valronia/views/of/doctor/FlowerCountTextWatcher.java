/*
 * Acts only after each edit and writes directly into SendFlowerView, so that view's selectedCount
 * and countEditText must be reachable from within the package.
 */
package com.valronia.views.of.doctor;

import android.text.Editable;
import android.text.TextWatcher;

import com.valronia.utils.StringUtils;

/**
 * Typing a count drops the preset choice and highlights the count field instead.
 */
class FlowerCountTextWatcher implements TextWatcher {
    final SendFlowerView owner;

    FlowerCountTextWatcher(SendFlowerView sendflowerview) {
        owner = sendflowerview;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or whitespace-only text changes nothing, so clearing the field leaves the current
        // selection and highlight as they were.
        if (StringUtils.isNotEmpty(s.toString().trim())) {
            owner.selectedCount = 0;
            owner.highlightOption(owner.countEditText);
        }
    }
}
