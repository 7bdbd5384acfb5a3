/*
 * Global layout listener that resizes the owner's ViewPager once after needsHeightAdjust is set.
 * The page index passed to adjustViewPagerHeight depends on currentTab.
 */
package com.valronia.views.of.doctor;

import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DoctorEvaluationView owner;

    LayoutChangeListener(DoctorEvaluationView doctorevaluationview) {
        owner = doctorevaluationview;
    }

    @Override
    public void onGlobalLayout() {
        // Layout callbacks can fire many times; the flag makes the resize run once per request.
        if (owner.needsHeightAdjust) {
            if (owner.currentTab == 140)
                owner.adjustViewPagerHeight(0);
            if (owner.currentTab == 150)
                owner.adjustViewPagerHeight(1);
            // The flag is cleared even when currentTab matches neither value, so an unknown tab
            // cancels the pending resize.
            owner.needsHeightAdjust = false;
        }
    }
}
