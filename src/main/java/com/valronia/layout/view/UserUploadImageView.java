/*
 * Image view that paints its picture through a BitmapShader into a rectangle inset by the border
 * width, fixed to center-crop. Each of the three overridden image setters turns its input into
 * sourceBitmap, scaled so its height equals the imageHeight attribute, and then calls
 * updateShader. updateShader rebuilds the paints and rectangles from the view size and calls
 * updateMatrix to fit the bitmap into innerRect. Size changes and border-width changes also go
 * through updateShader. Calls made before the three-argument constructor finishes only set
 * pendingUpdate, and that constructor then rebuilds the bitmap.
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
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valronia.R;

public class UserUploadImageView extends ImageView {
    private static final Bitmap.Config BITMAP_CONFIG;
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    private int bitmapHeight;
    private final Paint bitmapPaint = new Paint();
    private int bitmapWidth;
    private final Paint borderPaint = new Paint();
    private int borderColor = 0;
    private int borderWidth = 0;
    private int imageHeight;
    private int imageWidth;
    private final RectF innerRect = new RectF();
    private float innerRadius;
    /**
     * Set only at the end of the three-argument constructor; until then updateShader just defers
     * its work by setting pendingUpdate.
     */
    private boolean initialized;
    private final Matrix matrix = new Matrix();
    private final RectF outerRect = new RectF();
    private float outerRadius;
    /**
     * Records that updateShader ran before initialization, so the constructor must rebuild the
     * bitmap and the shader.
     */
    private boolean pendingUpdate;
    private BitmapShader shader;
    /**
     * Scaled copy of the current image that the shader draws; null when the image could not be
     * converted or scaled.
     */
    private Bitmap sourceBitmap;

    public UserUploadImageView(Context context) {
        super(context);
    }

    public UserUploadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserUploadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(SCALE_TYPE);
        // Attribute index 0 is read into imageWidth and index 1 into imageHeight, both in pixels
        // and 0 when absent; if either is 0, both bitmap conversions return null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HospitalImageView, defStyle, 0);
        this.imageWidth = array.getDimensionPixelSize(0, 0);
        this.imageHeight = array.getDimensionPixelSize(1, 0);
        array.recycle();
        this.initialized = true;
        // ImageView's own constructor can set the src drawable before imageWidth and imageHeight
        // are read, when conversion still yields null, so the bitmap is rebuilt here with the real
        // sizes.
        if (this.pendingUpdate) {
            this.sourceBitmap = drawableToBitmap(getDrawable());
            updateShader();
            this.pendingUpdate = false;
        }
    }

    static {
        BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    }

    // Scales the bitmap so that its height matches the configured image height.
    private Bitmap scaleBitmap(Bitmap bitmap) {
        Bitmap tempBitmap = null;
        if (bitmap == null) {
            return null;
        }
        try {
            Matrix matrix = new Matrix();
            if (!(this.imageWidth == 0 || this.imageHeight == 0)) {
                // Both factors reduce to imageHeight divided by the bitmap height, so the aspect
                // ratio is kept: a 400x200 bitmap with imageHeight 100 scales by 0.5 to 200x100.
                // imageWidth only has to be nonzero.
                matrix.setScale(((float) bitmap.getWidth() * 1.0f / (float) bitmap.getHeight()) * (float) this.imageHeight * 1.0f / (float) bitmap.getWidth(), 1.0f * (float) this.imageHeight / (float) bitmap.getHeight());
                tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (OutOfMemoryError e) {
        }
        // Null comes back for a null input, for a zero configured size, or when memory runs out
        // while copying.
        return tempBitmap;
    }

    /**
     * Converts only plain BitmapDrawables; nine-patch and other drawable types give null, as do a
     * zero configured size and running out of memory.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof NinePatchDrawable) {
            return null;
        }
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        try {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Matrix matrix = new Matrix();
            if (this.imageWidth == 0 || this.imageHeight == 0) {
                return null;
            }
            // The factor is imageHeight divided by the drawable's intrinsic height, not by the
            // bitmap's pixel height, and it is applied to the bitmap's pixels.
            matrix.setScale(((float) drawable.getIntrinsicWidth() * 1.0f / (float) drawable.getIntrinsicHeight()) * (float) this.imageHeight * 1.0f / (float) drawable.getIntrinsicWidth(), 1.0f * (float) this.imageHeight / (float) drawable.getIntrinsicHeight());
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void updateShader() {
        // Before initialization the final paint and rectangle fields are not yet assigned, so the
        // work is only flagged for the constructor.
        if (!this.initialized) {
            this.pendingUpdate = true;
        } else if (this.sourceBitmap != null) {
            this.shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.bitmapPaint.setAntiAlias(true);
            this.bitmapPaint.setShader(this.shader);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setColor(this.borderColor);
            this.borderPaint.setStrokeWidth((float) this.borderWidth);
            this.bitmapHeight = this.sourceBitmap.getHeight();
            this.bitmapWidth = this.sourceBitmap.getWidth();
            // Geometry comes from the current view size, which is 0x0 before layout; onSizeChanged
            // runs this again once the size is known.
            this.outerRect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
            this.outerRadius = Math.min((this.outerRect.height() - ((float) this.borderWidth)) / 2.0f, (this.outerRect.width() - ((float) this.borderWidth)) / 2.0f);
            // innerRect is the view bounds inset by borderWidth on each side: a 200x150 view with
            // border 4 gives (4, 4, 196, 146).
            this.innerRect.set((float) this.borderWidth, (float) this.borderWidth, this.outerRect.width() - ((float) this.borderWidth), this.outerRect.height() - ((float) this.borderWidth));
            this.innerRadius = Math.min(this.innerRect.height() / 2.0f, this.innerRect.width() / 2.0f);
            updateMatrix();
            invalidate();
        }
    }

    /**
     * Center-crops the bitmap into innerRect. When the bitmap is relatively wider than the
     * rectangle it is scaled by height, otherwise by width, and the overflow is centered. For
     * example, a 300x100 bitmap in a 100x100 innerRect with border 0 scales by 1 and shifts by dx
     * -100. It needs shader to be set, so only updateShader calls it.
     */
    private void updateMatrix() {
        float dx = 0.0f;
        float dy = 0.0f;
        this.matrix.set(null);
        float scale;
        if (((float) this.bitmapWidth) * this.innerRect.height() > this.innerRect.width() * ((float) this.bitmapHeight)) {
            scale = this.innerRect.height() / ((float) this.bitmapHeight);
            dx = (this.innerRect.width() - (((float) this.bitmapWidth) * scale)) * 0.5f;
        } else {
            scale = this.innerRect.width() / ((float) this.bitmapWidth);
            dy = (this.innerRect.height() - (((float) this.bitmapHeight) * scale)) * 0.5f;
        }
        this.matrix.setScale(scale, scale);
        // Offsets become whole pixels by adding 0.5 and truncating, then shift by borderWidth
        // because innerRect starts at the border.
        this.matrix.postTranslate(((float) ((int) (dx + 0.5f))) + ((float) this.borderWidth), ((float) ((int) (dy + 0.5f))) + ((float) this.borderWidth));
        this.shader.setLocalMatrix(this.matrix);
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the shader fill of innerRect is drawn; ImageView's own drawing is never called, and
        // nothing is drawn while there is no drawable.
        if (getDrawable() != null) {
            canvas.drawRect(this.innerRect, this.bitmapPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    /**
     * Only repaints: the paint color changes in place and the geometry is not recomputed.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            invalidate();
        }
    }

    /**
     * A new width moves innerRect, so the whole shader setup is redone.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            updateShader();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Bitmaps go through scaleBitmap, while drawable and resource images go through
        // drawableToBitmap.
        super.setImageBitmap(bm);
        this.sourceBitmap = scaleBitmap(bm);
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.sourceBitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.sourceBitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any scale type other than CENTER_CROP throws; CENTER_CROP itself is accepted with no
        // effect, since the constructor already set it through super.setScaleType.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[]{scaleType}));
        }
    }
}
