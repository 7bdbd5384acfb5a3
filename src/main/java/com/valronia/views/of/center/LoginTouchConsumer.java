/*
 * Touch listener for LoginView; returning true from onTouch marks each event handled, so the view
 * it is attached to never runs its own touch handling.
 */
package com.valronia.views.of.center;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchConsumer implements View.OnTouchListener {

    final LoginView view;

    LoginTouchConsumer(LoginView view) {
        this.view = view;
    }

    // Consumes every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
