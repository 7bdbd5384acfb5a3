package com.valronia.layout.view;

/**
 * Callback pair of the index bar: a letter is touched, or the touch is released.
 */
public interface AssortListener {
    void onAssortSelected(String assort);

    void onAssortReleased();
}
