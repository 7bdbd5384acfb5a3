/*
 * Exits the full-screen image viewer on any click through ViewNavigator's goBack with a null
 * Bundle; the clicked View argument is not used.
 */
package com.valronia.views.of.center;

import android.os.Bundle;
import android.view.View;

import com.valronia.layout.view.ViewClickListener;
import com.valronia.view.base.ViewNavigator;

class ImageFullScreenExitListener implements ViewClickListener {
    final ImageFullScreenView view;
    ImageFullScreenExitListener(ImageFullScreenView view) {
        this.view = view;
    }

    @Override
    public void onViewClick(View v) {
        // The Bundle cast keeps the null argument typed for the goBack call; no data travels back.
        ViewNavigator.getInstance().goBack((Bundle) null);
    }
}
