/*
 * Scroll listener that reports a scroll as handled only when it is mostly vertical. For example,
 * distanceY 10 against distanceX 3 gives true, while a level drag gives false.
 */
package com.valronia.layout.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {
    final CustomScrollView scrollView;

    ScrollDirectionListener(CustomScrollView view) {
        this.scrollView = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
