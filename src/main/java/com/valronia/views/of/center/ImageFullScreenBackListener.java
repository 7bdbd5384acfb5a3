/*
 * Click listener for the full-screen image viewer that, on any click, returns to the previous
 * screen through the ViewNavigator singleton and passes back no Bundle.
 */
package com.valronia.views.of.center;

import android.os.Bundle;
import android.view.View;

import com.valronia.layout.view.ViewClickListener;
import com.valronia.view.base.ViewNavigator;

class ImageFullScreenBackListener implements ViewClickListener {
    final ImageFullScreenView view;
    ImageFullScreenBackListener(ImageFullScreenView view) {
        this.view = view;
    }

    @Override
    public void onViewClick(View v) {
        // The cast fixes the argument's static type as Bundle, so the call resolves to a goBack
        // that takes a Bundle.
        ViewNavigator.getInstance().goBack((Bundle) null);
    }
}
