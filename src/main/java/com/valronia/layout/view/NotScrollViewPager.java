/*
 * A ViewPager whose swiping can be turned off by a styleable boolean that defaults to true.
 */
package com.valronia.layout.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valronia.R;

public class NotScrollViewPager extends ViewPager {
    
    private boolean scrollEnabled = true;

    public NotScrollViewPager(Context context){
        this(context, null);
    }
    
    public NotScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NotScrollViewPager);
        // Index 0 of the NotScrollViewPager styleable array. When the attribute is absent,
        // scrolling stays on.
        scrollEnabled = ta.getBoolean(0, true);
        ta.recycle();
        
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, both touch methods return false, so the pager neither intercepts
        // nor handles drags and touches go on to its children or parent. setCurrentItem still
        // changes pages from code.
        return scrollEnabled? super.onInterceptTouchEvent(ev):false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled? super.onTouchEvent(ev):false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
    
}
