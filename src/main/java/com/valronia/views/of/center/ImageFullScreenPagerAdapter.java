/*
 * Serves the prebuilt page views held in ImageFullScreenView's views list, one page per entry.
 * instantiateItem adds the view to the pager and returns that same view as the page key.
 * destroyItem removes it again, so isViewFromObject only needs an identity check.
 */
package com.valronia.views.of.center;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ImageFullScreenPagerAdapter extends PagerAdapter {
    final ImageFullScreenView view;
    ImageFullScreenPagerAdapter(ImageFullScreenView view) {
        this.view = view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.view.views.get(position));
    }

    @Override
    public int getCount() {
        return this.view.views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View photoView = this.view.views.get(position);
        // Each page's id equals its index, so the third image gets id 2.
        photoView.setId(position);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
