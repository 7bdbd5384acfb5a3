/*
 * Global-layout listener that acts only after the view has raised isLoaded. It resizes the
 * evaluation pager with index 0 for type 140 or index 1 for type 150, then clears the flag, so
 * later layout passes do nothing until the flag is raised again.
 */
package com.valronia.views.of.department;

import android.view.ViewTreeObserver;

class DepartmentEvaluationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DepartmentEvaluationView evaluationView;

    DepartmentEvaluationLayoutListener(DepartmentEvaluationView evaluationView) {
        this.evaluationView = evaluationView;
    }

    // adjusts the pager once for the current evaluation type
    @Override
    public void onGlobalLayout() {
        if (!evaluationView.isLoaded) {
            return;
        }

        if (evaluationView.currentEvaluationType == 140) {
            evaluationView.adjustPagerHeight(0);
        }
        if (evaluationView.currentEvaluationType == 150) {
            evaluationView.adjustPagerHeight(1);
        }
        evaluationView.isLoaded = false;
    }
}
