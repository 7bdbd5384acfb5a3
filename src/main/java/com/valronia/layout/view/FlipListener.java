package com.valronia.layout.view;

/**
 * Notified with the flipper after it shows the next or the previous child.
 */
public interface FlipListener {
    void onShowNext(MyViewFlipper myViewFlipper);

    void onShowPrevious(MyViewFlipper myViewFlipper);
}
