package com.valronia.layout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view that takes a drag from its children only when the drag is mostly vertical, so
 * horizontal swipes still reach a pager inside it.
 */
public class CustomScrollView extends ScrollView {
    private final GestureDetector gestureDetector;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollDirectionListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the detector only sees events ScrollView already wants to
        // intercept. ScrollDirectionListener's answer then decides.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }
}
