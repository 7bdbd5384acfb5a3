/*
 * Scrolls its own content vertically by up to headerHeight pixels, so the header slides out and
 * the children below it move up; once the header is hidden, the gesture goes to the inner list.
 * onMeasure works out headerHeight and stretches the content child, and scrollTo clamps every
 * scroll, drag and fling to the range 0 to headerHeight. onInterceptTouchEvent takes a vertical
 * drag from the children only while the layout itself can still scroll that way. onTouchEvent then
 * scrolls by the finger's movement and starts an OverScroller fling, which computeScroll plays
 * out.
 */
package com.valronia.layout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical layout whose header scrolls away first; then the inner list (or the list shown in the
 * inner pager) scrolls. The child holding the view with mInnerScrollViewId is stretched so that it
 * fills the layout once the header is gone. The header is the first child, or setCustomHeight
 * pixels when that is set.
 */
public class StickyNavLayout extends LinearLayout {

    private int mInnerScrollViewId = View.NO_ID;
    /**
     * Ids of the lists inside the inner view (e.g. the pages of a ViewPager); callers add to it.
     */
    private final List<Integer> mInnerScrollViewIds = new ArrayList<Integer>();
    /**
     * -1 means the header is the first child.
     */
    private int customHeight = -1;
    /**
     * Maximum scroll offset; it is 0 when no content child is found, which turns scrolling off.
     */
    private int headerHeight;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private float lastX;
    private float lastY;
    /**
     * Shared by both touch methods: set once a drag is claimed, cleared on up and cancel.
     */
    private boolean dragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setmInnerScrollViewId(int id) {
        this.mInnerScrollViewId = id;
        requestLayout();
    }

    public List<Integer> getmInnerScrollViewIds() {
        return mInnerScrollViewIds;
    }

    public void setCustomHeight(int height) {
        this.customHeight = height;
        requestLayout();
    }

    /**
     * The direct child that is, or holds, the view with mInnerScrollViewId.
     */
    private View findContentChild() {
        View inner = findViewById(mInnerScrollViewId);
        if (inner == null) {
            return null;
        }
        // Walks up the parents to the direct child of this layout; returns null if the chain
        // leaves the view hierarchy first.
        while (inner.getParent() != this) {
            if (!(inner.getParent() instanceof View)) {
                return null;
            }
            inner = (View) inner.getParent();
        }
        return inner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures once, so the header and the other children have heights to subtract.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = findContentChild();
        if (content == null || getChildCount() == 0) {
            headerHeight = 0;
            return;
        }
        View first = getChildAt(0);
        headerHeight = customHeight >= 0 ? customHeight : (first == content ? 0 : first.getMeasuredHeight());
        int others = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content && child.getVisibility() != View.GONE) {
                others += child.getMeasuredHeight();
            }
        }
        // Sizes the content child so that, with the header scrolled away, it and the other
        // children exactly fill the layout. Example: a 1000-pixel layout with a 300-pixel header
        // and a 100-pixel tab bar gives others = 400 and a content height of 1000 + 300 - 400 =
        // 900.
        int height = Math.max(0, getMeasuredHeight() + headerHeight - others);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // Re-measures only when the height changes, so a steady layout costs a single measure.
        if (lp.height != height) {
            lp.height = height;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps the offset in range after a measure that lowered headerHeight.
        if (getScrollY() > headerHeight) {
            scrollTo(0, headerHeight);
        }
    }

    /**
     * The list the user currently sees: one of the registered ids that is shown, else the inner
     * view itself.
     */
    private View findInnerScrollView() {
        for (Integer id : mInnerScrollViewIds) {
            View v = findViewById(id);
            // The first registered id whose view is shown wins, so the order of
            // mInnerScrollViewIds decides between several shown views.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return findViewById(mInnerScrollViewId);
    }

    private boolean isInnerAtTop() {
        View inner = findInnerScrollView();
        if (inner == null) {
            // With no list found, the header may always be pulled back.
            return true;
        }
        if (inner instanceof AbsListView) {
            AbsListView list = (AbsListView) inner;
            // An empty list counts as at the top; otherwise the first item must be the first
            // child, and its top must not be above the list's padding.
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        if (inner instanceof ScrollView) {
            return inner.getScrollY() <= 0;
        }
        // Any other view is asked whether it can still scroll up.
        return !inner.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = y;
                dragging = false;
                // A new touch stops a running fling, so the content stays under the finger.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                // dy is measured from the down point, because lastY does not move while the layout
                // is not intercepting; the drag must exceed the touch slop and be more vertical
                // than horizontal.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - lastX)) {
                    // Up: hide the header first. Down: show it again once the list is at its top.
                    if ((dy < 0 && getScrollY() < headerHeight)
                            || (dy > 0 && getScrollY() > 0 && isInnerAtTop())) {
                        dragging = true;
                        // The next delta in onTouchEvent is taken from this point rather than the
                        // down point, so the slop distance is not applied as a jump.
                        lastY = y;
                        return true;
                    }
                }
                break;
            default:
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // The tracker is created on the first event and released on up or cancel, so each gesture
        // starts with a fresh one.
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = y;
                // Returning true keeps this layout receiving the gesture when no child took the
                // down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up (negative dy) raises the scroll offset and hides the
                    // header; scrollBy goes through scrollTo, which clamps the result.
                    scrollBy(0, (int) -dy);
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minimumVelocity) {
                        // The velocity is negated in the same way as the drag, and the fling is
                        // bounded to 0..headerHeight, so it can only move the header.
                        scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, headerHeight);
                        invalidate();
                    }
                }
                recycleVelocityTracker();
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragging = false;
                break;
            default:
                break;
        }
        // While dragging, the event counts as handled even if LinearLayout's own handling declines
        // it.
        return super.onTouchEvent(event) || dragging;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: with headerHeight 300, a request for 350 becomes 300, and a request for -20
        // becomes 0.
        if (y < 0) {
            y = 0;
        }
        if (y > headerHeight) {
            y = headerHeight;
        }
        // Skipping an unchanged offset avoids a needless scroll and redraw.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame of a fling advances the scroller, applies its position through the clamp in
        // scrollTo and asks for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
