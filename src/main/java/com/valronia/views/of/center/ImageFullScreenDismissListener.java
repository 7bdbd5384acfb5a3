/*
 * On click, leaves the full-screen image viewer by calling goBack on the ViewNavigator singleton
 * with a null Bundle, so the previous screen receives no extras.
 */
package com.valronia.views.of.center;

import android.os.Bundle;
import android.view.View;

import com.valronia.layout.view.ViewClickListener;
import com.valronia.view.base.ViewNavigator;

class ImageFullScreenDismissListener implements ViewClickListener {
    final ImageFullScreenView view;
    ImageFullScreenDismissListener(ImageFullScreenView view) {
        this.view = view;
    }

    @Override
    public void onViewClick(View v) {
        // Casting null to Bundle picks the Bundle-typed goBack call, identical to the back and
        // close listeners.
        ViewNavigator.getInstance().goBack((Bundle) null);
    }
}
