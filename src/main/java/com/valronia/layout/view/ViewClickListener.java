/*
 * Callback that receives the clicked view; ZoomGestureListener calls it on single taps.
 */
package com.valronia.layout.view;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
