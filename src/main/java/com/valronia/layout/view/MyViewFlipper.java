/*
 * Feeds this flipper's own touch events to a GestureDetector built around FlipGestureListener. It
 * also tells an optional FlipListener after each showNext or showPrevious.
 */
package com.valronia.layout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

public class MyViewFlipper extends ViewFlipper implements View.OnTouchListener{  
    Context context;  
    private GestureDetector gestureDetector;
    private FlipListener flipListener;
    
    public MyViewFlipper(Context context) {  
        this(context, null);  
    }    
    
    public MyViewFlipper(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.context = context;  
        setOnTouchListener(this);  
        //设置触摸屏幕事件监听 
        gestureDetector = new GestureDetector(new FlipGestureListener(this));  
    }

    /**  
     * 将触摸事件交给手势检测器  
     */  
    @Override  
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // performClick runs for every touch event. The detector's result decides whether the event
        // counts as consumed.
        view.performClick();
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public void setOnFlipingListener(FlipListener flipListener){
        this.flipListener = flipListener;
    }

    @Override
    public void showNext(){
        super.showNext();
        // The listener is told only after the superclass has switched the child, and only when one
        // is set.
        if(flipListener != null){
            flipListener.onShowNext(this);
        }
    }

    @Override
    public void showPrevious(){
        super.showPrevious();
        if(flipListener != null){
            flipListener.onShowPrevious(this);
        }
    }
}
