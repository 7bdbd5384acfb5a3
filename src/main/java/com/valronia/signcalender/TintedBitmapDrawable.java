/*
 * Bitmap drawable that tints its image with a LightingColorFilter. The filter multiplies each
 * colour channel by the tint's channel and adds nothing. It draws with the tint's alpha.
 */
package com.valronia.signcalender;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

public final class TintedBitmapDrawable extends BitmapDrawable
{
private int tintColor;
private int alpha;

public TintedBitmapDrawable(Resources paramResources, Bitmap paramBitmap, int paramInt)
{
  super(paramResources, paramBitmap);
  this.tintColor = paramInt;
  this.alpha = Color.alpha(paramInt);
}

public void draw(Canvas paramCanvas)
{
  Paint localPaint = getPaint();
  // The filter and alpha are installed only while the paint has no filter, so after the first draw
  // the paint keeps them.
  if (localPaint.getColorFilter() == null)
  {
    localPaint.setColorFilter(new LightingColorFilter(this.tintColor, 0));
    localPaint.setAlpha(this.alpha);
  }
  super.draw(paramCanvas);
}

/**
 * Stores a new colour and its alpha, which draw applies only if the paint still has no filter.
 */
public void setTint(int paramInt)
{
  this.tintColor = paramInt;
  this.alpha = Color.alpha(paramInt);
}
}
