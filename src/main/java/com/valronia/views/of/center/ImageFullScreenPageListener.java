/*
 * Passes each page selection of a ViewPager to ImageFullScreenView.loadImage; scroll progress and
 * scroll state changes are ignored.
 */
package com.valronia.views.of.center;

import android.support.v4.view.ViewPager;

/**
 * Loads the picture of each page when it is swiped to.
 */
class ImageFullScreenPageListener implements ViewPager.OnPageChangeListener {
    final ImageFullScreenView view;
    ImageFullScreenPageListener(ImageFullScreenView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        // position is the zero-based index of the page just selected.
        this.view.loadImage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
