package com.valronia.views.of.department;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the comment typed so far as the draft of the evaluation type on screen (140 clinic, 150
 * inpatient), so switching between the two pages restores each one's own text.
 */
class CommentTextWatcher implements TextWatcher {
    final DepartmentEvaluationView evaluationView;

    CommentTextWatcher(DepartmentEvaluationView evaluationView) {
        this.evaluationView = evaluationView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any other type keeps no draft. A switch must update currentEvaluationType before setting
        // the field's text, or the old type's draft is overwritten.
        if (evaluationView.currentEvaluationType == 140) {
            evaluationView.clinicCommentDraft = s.toString();
        } else if (evaluationView.currentEvaluationType == 150) {
            evaluationView.inpatientCommentDraft = s.toString();
        }
    }
}
