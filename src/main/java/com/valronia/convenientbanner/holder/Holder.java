package com.valronia.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills the view of one banner page.
 */
public interface Holder<T>
{
	View createView(Context context);

	/**
	 * Called once, right after createView, with the data index and that index's item.
	 */
	void updateView(Context context, int position, T data);
}
