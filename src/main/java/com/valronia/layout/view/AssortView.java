/*
 * Draws the given letters in equal slots down its height and maps touches back to those slots; the
 * listener hears each newly touched letter and the release. selectIndex ties touch to drawing: the
 * touched slot is drawn in the highlight colour until the finger lifts or the gesture is
 * cancelled.
 */
package com.valronia.layout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Index bar drawn as a column of letters. Touching or dragging over it reports the letter under
 * the finger; lifting the finger reports the release.
 */
public class AssortView extends View {

    private String[] assort = new String[0];
    private AssortListener listener;
    private final Paint paint = new Paint();
    /**
     * -1 means no letter is touched.
     */
    private int selectIndex = -1;

    public AssortView(Context context) {
        super(context);
    }

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAssort(String[] assort) {
        // Null becomes an empty array, so the draw and touch code never need a null check.
        this.assort = assort == null ? new String[0] : assort;
        invalidate();
    }

    public void setOnTouchAssortListener(AssortListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (assort.length == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        float interval = height / (float) assort.length;
        paint.setAntiAlias(true);
        // Text fits the smaller of 70% of a slot and 80% of the width: 260 px high with 26 letters
        // and 40 px wide gives min(7, 32) = 7 px.
        paint.setTextSize(Math.min(interval * 0.7f, width * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < assort.length; i++) {
            paint.setColor(i == selectIndex ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            // Centres the text in its slot: ascent is negative, so (interval - ascent - descent) /
            // 2 is the baseline offset that puts the glyph's middle at the slot's middle.
            float y = interval * i + (interval - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(assort[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (assort.length == 0) {
            // With no letters the touch is left to the default handling.
            return super.onTouchEvent(event);
        }
        // Slot under the finger: y 55 of 260 with 26 letters gives 5.5, cast to 5. A finger just
        // above the view, y -5, gives -0.5, which the cast truncates to 0.
        int index = (int) (event.getY() * assort.length / getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only on a change of slot, so a finger that stays within one letter fires
                // once.
                if (index >= 0 && index < assort.length && index != selectIndex) {
                    selectIndex = index;
                    if (listener != null) {
                        listener.onAssortSelected(assort[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets to -1 so that no letter stays highlighted after the gesture ends.
                selectIndex = -1;
                if (listener != null) {
                    listener.onAssortReleased();
                }
                invalidate();
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the moves and the lift of the same gesture.
        return true;
    }
}
