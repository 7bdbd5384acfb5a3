/*
 * Sizes an activity's content view to match the part of the window left visible above the soft
 * keyboard. attach registers a global layout listener on the first child of the content frame. On
 * each layout pass, adjustLayout compares the visible bottom edge with the root height and sets
 * that child's height.
 */
package com.valronia.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 自动增减布局高度，适应软键盘输出
 *
 */
public class SoftInputResizer {
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * The listener registered in the constructor keeps the new instance alive, so the caller needs
     * no reference. Call this after the content view is set, so the content frame has a child with
     * FrameLayout params.
     */
    public static void attach(Activity activity){
        new SoftInputResizer(activity);
    }

    private SoftInputResizer(Activity activity){
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        LayoutListener layoutListener = new LayoutListener(this);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void adjustLayout(){
        int height = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first pass always sets a height. Later,
        // requestLayout triggers another layout pass, which stops at this check because the height
        // has not changed.
        if(height != lastVisibleHeight){
            int rootHeight = contentView.getRootView().getHeight();
            int diff = rootHeight - height;
            // A gap of more than a quarter of the root height is taken as a shown keyboard.
            // Example: a root of 1920 with a visible bottom of 1100 gives diff 820 > 480, so the
            // height becomes 1100; a bottom of 1800 gives diff 120, and the height goes back to
            // 1920.
            if(diff > rootHeight/4){
                contentLayoutParams.height = rootHeight - diff;
            }else{
                contentLayoutParams.height = rootHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = height;
        }
    }

    private int getVisibleHeight(){
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
