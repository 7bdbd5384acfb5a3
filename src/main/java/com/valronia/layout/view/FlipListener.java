package com.valronia.layout.view;

/**
 * Notified with the flipper when a child flips in or out.
 */
public interface FlipListener {
    void onFlipIn(MyViewFlipper myViewFlipper);

    void onFlipOut(MyViewFlipper myViewFlipper);
}
