/*
 * Scroller that ignores the duration it is asked for and uses scrollDuration instead, which is 800
 * unless changed through setScrollDuration. When instant is true, it uses 0. Both startScroll
 * overloads route to the five-argument superclass call, so every scroll gets the same timing.
 */
package com.valronia.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

public class BannerScroller extends Scroller
{

	private int scrollDuration = 800;
	private boolean instant;

	public BannerScroller(Context context)
	{
		super(context);
	}

	public int getScrollDuration()
	{
		return scrollDuration;
	}

	public void setScrollDuration(int scrollDuration)
	{
		this.scrollDuration = scrollDuration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy)
	{
		// Without this override, the four-argument form would use Scroller's built-in default
		// duration instead of scrollDuration.
		super.startScroll(startX, startY, dx, dy, instant ? 0 : scrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		// The duration argument is discarded, so a caller's requested duration has no effect here.
		super.startScroll(startX, startY, dx, dy, instant ? 0 : scrollDuration);
	}
}
