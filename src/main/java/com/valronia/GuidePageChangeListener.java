/*
 * Keeps the guide screen's page indicator in step with the ViewPager: when a page becomes
 * selected, the matching one of four dots is highlighted through GuideActivity.selectDot and the
 * enter button is made visible. Scroll callbacks are ignored.
 */
package com.valronia;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 to 3 are mapped; any other position leaves the dots and button
        // unchanged, so adding a page needs a new case and a new dot.
        switch (position) {
            case 0:
                activity.enterButton.setVisibility(View.VISIBLE);
                activity.selectDot(activity.dot1);
                break;
            case 1:
                activity.enterButton.setVisibility(View.VISIBLE);
                activity.selectDot(activity.dot2);
                break;
            case 2:
                activity.enterButton.setVisibility(View.VISIBLE);
                activity.selectDot(activity.dot3);
                break;
            case 3:
                activity.enterButton.setVisibility(View.VISIBLE);
                activity.selectDot(activity.dot4);
                break;
        }
    }
}
