/*
 * Runnable that animates a ZoomImageView toward targetScale around a focus point. Each frame
 * multiplies the scale matrix by 1.07 when zooming in or by 0.93 when zooming out, runs the view's
 * border and centering check, and reposts itself after 16 ms. Once the target is reached or
 * passed, a final correction sets the scale exactly and clears isAutoScale. Going from 1.0 to 2.0
 * takes 11 frames, ending near 2.105 before the snap.
 */
package com.valronia.layout.view;

class ZoomAnimator implements Runnable {
    private final float zoomInStep;
    private final float zoomOutStep;
    final ZoomImageView imageView;
    private float currentStep;
    private float focusX;
    private float focusY;
    private float targetScale;

    public ZoomAnimator(ZoomImageView view, float targetScale, float focusX, float focusY) {
        this.imageView = view;
        this.zoomInStep = 1.07f;
        this.zoomOutStep = 0.93f;
        this.targetScale = targetScale;
        this.focusX = focusX;
        this.focusY = focusY;
        // A current scale equal to the target picks the zoom-in step, so the first frame
        // overshoots by 7% and is then snapped back.
        if (view.getScale() <= targetScale) {
            this.currentStep = this.zoomInStep;
        }
        if (view.getScale() > targetScale) {
            this.currentStep = this.zoomOutStep;
        }
    }

    @Override
    public void run() {
        this.imageView.scaleMatrix.postScale(this.currentStep, this.currentStep, this.focusX, this.focusY);
        this.imageView.checkBorderAndCenterWhenScale();
        this.imageView.setImageMatrix(this.imageView.scaleMatrix);
        float scale = this.imageView.getScale();
        // Stop once the target scale is reached and snap exactly to it.
        if ((this.currentStep <= 1.0f || scale >= this.targetScale) && (this.currentStep >= 1.0f || scale <= this.targetScale)) {
            float tmpScale = this.targetScale / scale;
            this.imageView.scaleMatrix.postScale(tmpScale, tmpScale, this.focusX, this.focusY);
            this.imageView.checkBorderAndCenterWhenScale();
            this.imageView.setImageMatrix(this.imageView.scaleMatrix);
            this.imageView.isAutoScale = false;
            return;
        }
        this.imageView.postDelayed(this, 16);
    }
}
