/*
 * Gesture listener for ZoomImageView, with both gestures focused on the tap point. A double tap
 * animates to midScale when the scale is below it, and back to initScale otherwise. A confirmed
 * single tap goes to the view's clickListener. Double taps during a running animation are ignored
 * through isAutoScale, which ZoomAnimator clears when it finishes.
 */
package com.valronia.layout.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ZoomImageView imageView;

    ZoomGestureListener(ZoomImageView view) {
        this.imageView = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (!this.imageView.isAutoScale) {
            float x = event.getX();
            float y = event.getY();
            if (this.imageView.getScale() < this.imageView.midScale) {
                this.imageView.postDelayed(new ZoomAnimator(this.imageView, this.imageView.midScale, x, y), 16L);
                this.imageView.isAutoScale = true;
            } else {
                this.imageView.postDelayed(new ZoomAnimator(this.imageView, this.imageView.initScale, x, y), 16L);
                this.imageView.isAutoScale = true;
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.imageView.clickListener != null) {
            this.imageView.clickListener.onViewClick(this.imageView);
            return true;
        }
        // Without a click listener the tap falls through to the default handling, which does not
        // consume it.
        return super.onSingleTapConfirmed(event);
    }
}
