/*
 * Runnable that reaches its banner only through a WeakReference, so a pending post does not keep
 * the banner alive. Once the banner is collected, run does nothing. Otherwise, while g is non-null
 * and k is true, it advances g's current item by one and calls banner.postDelayed(p, j).
 */
package com.valronia.convenientbanner;

import java.lang.ref.WeakReference;

class AutoScrollTask implements Runnable
{
	private final WeakReference<ConvenientBanner> bannerRef;

	AutoScrollTask(ConvenientBanner banner)
	{
		super();
		bannerRef = new WeakReference<>(banner);
	}

	@Override
	public void run()
	{
		ConvenientBanner banner = bannerRef.get();
		if (banner != null)
		{
			if (banner.g != null && banner.k)
			{
				int page = banner.g.getCurrentItem() + 1;
				banner.g.setCurrentItem(page);
				banner.postDelayed(banner.p, banner.j);
			}
		}
	}
}
