package com.valronia.views.of.doctor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the shared description box's text for the tab that is current, so switching tabs can
 * bring each tab's own description back.
 */
class EvaluationTextWatcher implements TextWatcher {
    final DoctorEvaluationView owner;

    EvaluationTextWatcher(DoctorEvaluationView doctorevaluationview) {
        owner = doctorevaluationview;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Tabs other than 140 and 150 keep nothing. A switch must update currentTab before setting
        // the box's text, or the old tab's description is overwritten.
        if (owner.currentTab == 140)
            owner.clinicDescription = s.toString();
        if (owner.currentTab == 150)
            owner.hospitalDescription = s.toString();
    }
}
