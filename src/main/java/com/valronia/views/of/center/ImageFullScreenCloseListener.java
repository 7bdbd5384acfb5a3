/*
 * Closes the full-screen image viewer on click by going back through the ViewNavigator singleton
 * with a null Bundle, the same action as the other viewer listeners.
 */
package com.valronia.views.of.center;

import android.os.Bundle;
import android.view.View;

import com.valronia.layout.view.ViewClickListener;
import com.valronia.view.base.ViewNavigator;

class ImageFullScreenCloseListener implements ViewClickListener {
    final ImageFullScreenView view;
    ImageFullScreenCloseListener(ImageFullScreenView view) {
        this.view = view;
    }

    @Override
    public void onViewClick(View v) {
        // The null is cast so that the call binds to the goBack taking a Bundle; nothing is
        // returned to the previous screen.
        ViewNavigator.getInstance().goBack((Bundle) null);
    }
}
