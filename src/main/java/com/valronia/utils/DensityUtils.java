/*
 * Turns dp values into whole pixels with the display's density factor, and reads the screen height
 * and status bar height in pixels. The four other conversion names only call dip2px, so a change
 * to its rounding changes them all.
 */
package com.valronia.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to px conversion and screen sizes. The callers use several names for the same dp-to-px
 * conversion; all round the same way.
 */
public class DensityUtils {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: density 2.75 and 10 dp give
		// 27.5 + 0.5 = 28.0, so 28. For negative input the cast truncates toward zero instead.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dpToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dp2px(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int toPixels(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	public static int getStatusBarHeight(Activity activity) {
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when no such dimen exists, and the height then falls back to 0.
		return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}
