package com.valronia.convenientbanner;

/**
 * Listeners of the banner.
 */
public final class c
{
	/**
	 * A tap on a banner page; the position is the page's index in the data.
	 */
	public interface b
	{
		/**
		 * position runs from 0 to the data size minus 1. It is never the pager's looping index.
		 */
		void a(int position);
	}
}
