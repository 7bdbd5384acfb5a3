/*
 * Forwards every global layout pass of the content view to SoftInputResizer.adjustLayout, which
 * resizes the view when the visible area changes.
 */
package com.valronia.utils;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SoftInputResizer adjuster;

    LayoutListener(SoftInputResizer adjuster) {
        this.adjuster = adjuster;
    }

    @Override
    public void onGlobalLayout() {
        adjuster.adjustLayout();
    }
}
