/*
 * Shows one image through scaleMatrix, the single transform that every gesture edits before it is
 * handed to setImageMatrix. fitImage sets the starting fit once both the view size and the
 * drawable are known; it is tried on every global layout and for each new drawable. onTouch passes
 * each event to the tap detector first, then to the pinch detector, which calls onScale, and then
 * pans a zoomed image by the centre of the pointers. After each scale or pan,
 * checkBorderAndCenterWhenScale corrects the position.
 */
package com.valronia.layout.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Image view for the full-screen image pages: the image is fitted and centred, pinch zooms between
 * initScale and four times it, a double tap zooms to midScale or back (ZoomGestureListener,
 * ZoomAnimator), a zoomed image is dragged, and a single tap goes to the click listener.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The scale that fits the whole image in the view; midScale is the double-tap zoom.
     */
    float initScale = 1.0f;
    float midScale = 2.0f;
    /**
     * Recomputed together with initScale and midScale on each fit.
     */
    private float maxScale = 4.0f;
    final Matrix scaleMatrix = new Matrix();
    /**
     * True while a ZoomAnimator runs.
     */
    boolean isAutoScale;
    ViewClickListener clickListener;

    private final float[] matrixValues = new float[9];
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Set after a fit, so later layout passes keep the user's zoom and position; each new drawable
     * clears it.
     */
    private boolean fitted;
    private float lastX;
    private float lastY;
    /**
     * Pointer count at the last event, reset to 0 after up or cancel, so a new or changed set of
     * fingers restarts the pan base.
     */
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleGestureDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    public void setOnSingleClickListener(ViewClickListener listener) {
        this.clickListener = listener;
    }

    public float getScale() {
        scaleMatrix.getValues(matrixValues);
        // Only uniform scales are applied, so the x scale is the zoom level.
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image (e.g. Picasso's result after its placeholder) is fitted again.
        fitted = false;
        // The ImageView constructor can set a drawable before gestureDetector is assigned; the
        // null check skips fitting until construction is done.
        if (gestureDetector != null) {
            fitImage();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (fitted || drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 540x540 image in a 1080x1920 view gives scale min(2.0, 3.56) = 2, so midScale
        // is 4 and maxScale is 8.
        float scale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
        initScale = scale;
        midScale = scale * 2;
        maxScale = scale * 4;
        scaleMatrix.reset();
        // Centres the unscaled image first, here by (270, 690), then scales about the view centre
        // so that it stays centred.
        scaleMatrix.postTranslate((width - dw) / 2f, (height - dh) / 2f);
        scaleMatrix.postScale(scale, scale, width / 2f, height / 2f);
        setImageMatrix(scaleMatrix);
        fitted = true;
    }

    private RectF getMatrixRect() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The drawable's bounds in view coordinates after the current matrix is applied.
            scaleMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Keeps an image wider (taller) than the view from showing a gap at its sides, and centres an
     * image narrower (lower) than the view.
     */
    void checkBorderAndCenterWhenScale() {
        RectF rect = getMatrixRect();
        float deltaX = 0;
        float deltaY = 0;
        int width = getWidth();
        int height = getHeight();
        if (rect.width() >= width) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < width) {
                deltaX = width - rect.right;
            }
        } else {
            // Moves the image centre to the view centre. Example: a view width of 1080 and an
            // image spanning 100..700 give 540 - 700 + 300 = 140, so the image then spans
            // 240..840.
            deltaX = width / 2f - rect.right + rect.width() / 2f;
        }
        if (rect.height() >= height) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < height) {
                deltaY = height - rect.bottom;
            }
        } else {
            deltaY = height / 2f - rect.bottom + rect.height() / 2f;
        }
        // Only edits the matrix; callers still have to apply it with setImageMatrix.
        scaleMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Zooming in is allowed only below maxScale and zooming out only above initScale, and the
        // factor is then clamped so the result stays in that range. Example: scale 3.5, maxScale 4
        // and factor 1.5 give min(4 / 3.5, 1.5) ≈ 1.14, which ends exactly at 4.
        if ((scale < maxScale && factor > 1.0f) || (scale > initScale && factor < 1.0f)) {
            factor = Math.max(initScale / scale, Math.min(maxScale / scale, factor));
            scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            checkBorderAndCenterWhenScale();
            setImageMatrix(scaleMatrix);
        }
        // Returning true tells the detector the factor was used, so the next factor is relative to
        // this event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An event the tap detector consumes skips pinching and panning.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleGestureDetector.onTouchEvent(event);
        // Drag with the centre of all pointers.
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // When a finger is added or lifted, the centre jumps (fingers at x 100 and 300 average
        // 200; lifting one gives 100 or 300), so the base is reset instead of panning by that
        // jump.
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = pointerCount;
        }
        RectF rect = getMatrixRect();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The 0.01 tolerance stops a fitted image, whose width can differ from the view's
                // by rounding, from counting as zoomed.
                boolean wider = rect.width() > getWidth() + 0.01f;
                boolean higher = rect.height() > getHeight() + 0.01f;
                if (wider && getParent() != null) {
                    // A zoomed image pans instead of turning the pager page.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (wider || higher) {
                    // An image pans only along an axis where it overflows the view; the other axis
                    // stays centred.
                    scaleMatrix.postTranslate(wider ? x - lastX : 0, higher ? y - lastY : 0);
                    checkBorderAndCenterWhenScale();
                    setImageMatrix(scaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        // Every touch is consumed, so the view keeps receiving the whole gesture.
        return true;
    }
}
