/*
 * Shows an image as a bitmap-shader fill of the view's bounds, inset by a border width, and then
 * strokes a border rectangle around those bounds. Each image setter first turns the image into a
 * bitmap scaled to the configured ratio height. updateShader then rebuilds the paints and both
 * rectangles, and through updateMatrix it builds a centre-crop shader matrix; onSizeChanged and
 * setBorderWidth rerun the same path. The ready and pendingUpdate flags defer this work for any
 * image set before the constructor has read its attributes.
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

public class HospitalImageView extends ImageView {

    private static final ScaleType fixedScaleType = ScaleType.CENTER_CROP;
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Scaled copy that backs the shader, kept apart from the drawable the superclass holds. It is
     * null with no ratio set, for a drawable that is not a BitmapDrawable, or after scaling runs
     * out of memory.
     */
    private Bitmap bitmap;

    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float outerRadius;
    private float innerRadius;

    private final RectF innerRect = new RectF();
    private final RectF outerRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();
    private final Paint fillPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = 0;
    private int borderWidth = 0;
    
    private int ratioWidth;
    private int ratioHeight;

    private boolean ready;
    private boolean pendingUpdate;

    public HospitalImageView(Context context) {
        super(context);
    }

    public HospitalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HospitalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(fixedScaleType);

        // The indices are positions within the HospitalImageView styleable array. The ratio values
        // default to 0, which turns bitmap scaling off, and the TypedArray must be recycled once
        // read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HospitalImageView, defStyle, 0);
        borderWidth = ta.getDimensionPixelSize(2, 0);
        borderColor = ta.getColor(3, 0);
        ratioWidth = ta.getDimensionPixelSize(0, 0);
        ratioHeight = ta.getDimensionPixelSize(1, 0);
        ta.recycle();

        // An image set while the superclass constructor ran was converted with the ratios still 0,
        // and its update was deferred. It is rebuilt here now that the ratios and border are
        // known.
        ready = true;
        
        if (pendingUpdate) {
            bitmap = drawableToBitmap(getDrawable());
            updateShader();
            pendingUpdate = false;
        }
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
    	if(bitmap==null)
    		return null;
    	Bitmap b = null;
    	try {
    		Matrix matrix = new Matrix();
    		// 等比高
    		if(ratioWidth !=0 && ratioHeight!=0){
    			// Both factors reduce to ratioHeight / height, so the aspect ratio is kept and the
    			// result is ratioHeight tall. For a 400x200 bitmap and ratioHeight 100, the x
    			// factor is 400/200*100/400 = 0.5, giving 200x100; ratioWidth only gates this
    			// step.
    			matrix.setScale(1.0f * bitmap.getWidth() / bitmap.getHeight()*ratioHeight*1.0f/bitmap.getWidth(),  1.0f*ratioHeight/ bitmap.getHeight());
    			b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    		}
    	} catch (OutOfMemoryError e) {
    	}
    	// An out-of-memory failure while copying is swallowed, so the result is null, just as when
    	// no ratio is set.
    	return b;
    }
    
    /**
     * Only BitmapDrawable is handled; nine-patches and other drawable types give null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
    	if(drawable==null)
    		return null;
    	else if(drawable instanceof NinePatchDrawable)
    		return null;
    	else if(!(drawable instanceof BitmapDrawable))
    		return null;
    	Bitmap b = null;
    	try {
			BitmapDrawable bt = (BitmapDrawable) drawable;
			Bitmap bitmap = bt.getBitmap();
			Matrix matrix = new Matrix();
			// 等比高
			if(ratioWidth !=0 && ratioHeight!=0){
				// The factor, ratioHeight over the intrinsic height, comes from the drawable's
				// intrinsic size but is applied to the bitmap's own pixels. The result is
				// therefore ratioHeight tall only when the two sizes match.
				matrix.setScale(1.0f * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()*ratioHeight*1.0f/drawable.getIntrinsicWidth(),  1.0f*ratioHeight/ drawable.getIntrinsicHeight());
				b = bitmap!=null?Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true):null;
			}
		} catch (OutOfMemoryError e) {
		}
    	return b;
    }

    private void updateShader() {
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        // With no bitmap, the previous shader, paints and rectangles stay as they were.
        if (bitmap == null) {
            return;
        }

        // 创建图像渲染器
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 设置填充画笔
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader);

        // 设置边框画笔
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        // 设置位图的宽高
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // 设置外边框
        outerRect.set(0, 0, getWidth(), getHeight());
        // The outer rectangle is the view's full bounds, so before the first layout both
        // rectangles are empty; onSizeChanged reruns this once a size is known.
        outerRadius = Math.min((outerRect.height() - borderWidth) / 2, (outerRect.width() - borderWidth) / 2);

        // 设置内边框
        innerRect.set(borderWidth, borderWidth, outerRect.width() - borderWidth, outerRect.height() - borderWidth);
        // The inner rectangle is the bounds inset by borderWidth on every side. A 100x80 view with
        // border 4 gives (4,4,96,76), which is 92x72.
        innerRadius =  Math.min(innerRect.height() / 2, innerRect.width() / 2);

        updateMatrix();

        invalidate();
    }

    private void updateMatrix() {
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        float scale;

        // Aspect ratios are compared by cross-multiplying. A relatively wider bitmap is scaled to
        // the inner height and centred horizontally; otherwise it is scaled to the inner width and
        // centred vertically, so innerRect is always covered. For 200x100 in 92x72, 200*72 >
        // 92*100, so scale = 0.72 and dx = (92-144)/2 = -26.
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
            scale = (float)innerRect.height() / (float) bitmapHeight;
            dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = (float)innerRect.width() / (float) bitmapWidth;
            dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);

        // Adding 0.5 and then truncating rounds positive offsets but moves negative ones toward
        // zero, so -26 becomes -25. Adding borderWidth puts the image's origin at innerRect's
        // top-left.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        return fixedScaleType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the border. The superclass drawing is
        // always skipped.
        if (getDrawable() == null) {
            return;
        }

        // 绘制内部图像
        canvas.drawRect(innerRect, fillPaint);

        // 绘制边框
        canvas.drawRect(outerRect, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);

        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // A new width moves innerRect and the shader offset, so a full rebuild is needed rather
        // than a repaint.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only the shader copy is scaled from the argument; what the superclass stores is left as
        // given.
        bitmap = scaleBitmap(bm);
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The fixed type is accepted silently, because the constructor already applied it through
        // super; any other value throws.
        if (scaleType != fixedScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
