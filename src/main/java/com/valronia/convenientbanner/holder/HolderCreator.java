package com.valronia.convenientbanner.holder;

/**
 * Makes a new Holder for each banner page.
 */
public interface HolderCreator
{
	/**
	 * The banner casts the result to Holder and calls this once for every page it builds.
	 */
	Object create();
}
