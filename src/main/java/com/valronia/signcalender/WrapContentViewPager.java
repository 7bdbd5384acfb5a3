/*
 * ViewPager that sizes its height to the current page instead of filling the parent. setChildViews
 * must be called with the page list before the first measure, because onMeasure indexes that list
 * by getCurrentItem.
 */
package com.valronia.signcalender;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class WrapContentViewPager  extends ViewPager {

    private List<View> mChildViews;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int position = getCurrentItem();
        View child = mChildViews.get(position);
        // The child is measured with an unspecified height to get its natural height, which then
        // becomes an exact height for the pager. A child measuring 480 px makes the pager exactly
        // 480 px tall.
        child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setChildViews(List<View> childViews) {
        this.mChildViews = childViews;
    }
}
