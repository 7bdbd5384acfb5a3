/*
 * Draws the view's image cropped to a circle, with an optional ring border, in place of
 * ImageView's normal drawing. The constructor and every image setter turn the current image into a
 * Bitmap and call updateShader. onSizeChanged calls it again, because the shader, its crop matrix
 * and both radii depend on both the bitmap and the view size. onDraw only paints what updateShader
 * prepared, and draws nothing while either the bitmap or the size is missing.
 */
package com.valronia.layout.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valronia.R;

/**
 * Image view that paints its bitmap as a circle through a BitmapShader and strokes a round border
 * around it. Border width and colour come from the HospitalImageView attributes (indexes 2 and 3).
 */
public class CircleImageView extends ImageView {

    /**
     * The image as a Bitmap, either taken from a BitmapDrawable or rendered from another drawable;
     * null when there is no image or rendering ran out of memory.
     */
    private Bitmap bitmap;
    /**
     * Rebuilt by updateShader; null makes onDraw paint nothing.
     */
    private BitmapShader shader;
    /**
     * Radius of the border stroke's centre line, so a stroke of width borderWidth ends exactly at
     * the view edge.
     */
    private float outerRadius;
    private float innerRadius;

    private final RectF innerRect = new RectF();
    private final RectF outerRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();
    private final Paint fillPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = 0xFFFFFFFF;
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.CENTER_CROP);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HospitalImageView, defStyle, 0);
        // The default border width is 2dp converted to pixels and rounded; for example, density
        // 3.0 gives 2 * 3.0 + 0.5 = 6.5, truncated to 6 pixels.
        borderWidth = ta.getDimensionPixelSize(2, (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f));
        borderColor = ta.getColor(3, borderColor);
        ta.recycle();
        // The view has no size yet here, so updateShader only clears the shader; the real setup
        // happens in onSizeChanged.
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report zero or -1, so the size is raised to at least
        // 1x1 to give createBitmap a valid size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        try {
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return b;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void updateShader() {
        // Before layout the size is zero, and without a bitmap there is nothing to shade; clearing
        // the shader makes onDraw skip drawing.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            shader = null;
            invalidate();
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        outerRect.set(0, 0, getWidth(), getHeight());
        // Example: a 100x100 view with a 2 px border gives outerRadius min(98/2, 98/2) = 49; the
        // stroke spans radii 48 to 50, so its outer edge meets the view edge.
        outerRadius = Math.min((outerRect.height() - borderWidth) / 2, (outerRect.width() - borderWidth) / 2);
        // The inner rectangle is the view inset by borderWidth on every side, so for the same view
        // it is 96x96 and innerRadius is 48, exactly where the stroke's inner edge begins.
        innerRect.set(borderWidth, borderWidth, outerRect.width() - borderWidth, outerRect.height() - borderWidth);
        innerRadius = Math.min(innerRect.height() / 2, innerRect.width() / 2);

        // Center-crop the bitmap into the inner rectangle.
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios without dividing: when the bitmap is relatively wider, it is
        // scaled to the inner height and its sides are cut equally, otherwise it is scaled to the
        // width and its top and bottom are cut. Example: 200x100 into 96x96 gives scale 0.96, a
        // 192-wide image and dx = -48.
        if (bitmap.getWidth() * innerRect.height() > innerRect.width() * bitmap.getHeight()) {
            scale = innerRect.height() / (float) bitmap.getHeight();
            dx = (innerRect.width() - bitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = innerRect.width() / (float) bitmap.getWidth();
            dy = (innerRect.height() - bitmap.getHeight() * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // The offsets are cast to whole pixels and shifted by borderWidth, because shader
        // coordinates start at the view's corner while innerRect starts inside the border.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Replaces ImageView's drawing entirely: with no shader nothing is drawn, not even the
        // border.
        if (shader == null) {
            return;
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, innerRadius, fillPaint);
        // A zero border width skips the stroke; outerRadius then equals innerRadius.
        if (borderWidth > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, outerRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first call with a real size is where the shader is first built.
        updateShader();
    }

    /**
     * Only recolours the existing paint; updateShader also applies borderColor the next time it
     * runs.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Takes the bitmap directly instead of reading it back from the drawable.
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }
}
