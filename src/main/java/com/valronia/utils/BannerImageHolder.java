/*
 * Supplies banner pages from a string each: createView makes one stretched ImageView, and
 * updateView has Picasso load that page's string into it.
 */
package com.valronia.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valronia.convenientbanner.holder.Holder;
import com.squareup.picasso.Picasso;

public class BannerImageHolder implements Holder<String> {

	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void updateView(Context context, int position, String data) {
		// createView must run first, because imageView is only assigned there.
		Picasso.with(context).load(data).into(imageView);
	}

}
