/*
 * Gesture listener that turns a horizontal fling into a page change on a MyViewFlipper. A fling
 * must cover more than minSwipeDistance pixels along X, at a horizontal speed above
 * minSwipeVelocity. If it ends left of where it started, the next child is shown; if it ends to
 * the right, the previous one. For example, a fling from x=500 to x=350 at 800 px/s covers 150 px
 * leftward and shows the next child.
 */
package com.valronia.layout.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valronia.R;

class FlipGestureListener extends GestureDetector.SimpleOnGestureListener {
    final int minSwipeDistance;
    final int minSwipeVelocity;
    final MyViewFlipper flipper;

    FlipGestureListener(MyViewFlipper flipper) {
        this.flipper = flipper;
        this.minSwipeDistance = 100;
        this.minSwipeVelocity = 200;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() - e2.getX() > ((float) this.minSwipeDistance) && Math.abs(velocityX) > ((float) this.minSwipeVelocity)) {
            this.flipper.setInAnimation(this.flipper.context, R.anim.push_left_in);
            this.flipper.setOutAnimation(this.flipper.context, R.anim.push_left_out);
            this.flipper.showNext();
        } else if (e2.getX() - e1.getX() > ((float) this.minSwipeDistance) && Math.abs(velocityX) > ((float) this.minSwipeVelocity)) {
            this.flipper.setInAnimation(this.flipper.context, R.anim.push_right_in);
            this.flipper.setOutAnimation(this.flipper.context, R.anim.push_right_out);
            this.flipper.showPrevious();
            // After a backward flip the forward animations are put back, so a later showNext, from
            // a fling or a direct call, uses them again.
            this.flipper.setInAnimation(this.flipper.context, R.anim.push_left_in);
            this.flipper.setOutAnimation(this.flipper.context, R.anim.push_left_out);
        }
        // Every fling counts as consumed, including one too short or too slow to flip.
        return true;
    }
}
