/*
 * Dialog callback for HomeActivity in which only confirming does anything: it asks the singleton
 * ViewNavigator to go back, passing a null Bundle. Cancel and dismiss are ignored.
 */
package com.valronia;

import android.os.Bundle;

import com.valronia.utils.DialogCallback;
import com.valronia.view.base.ViewNavigator;

class HomeActionCallback implements DialogCallback {

    final HomeActivity activity;

    HomeActionCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ViewNavigator.getInstance().goBack((Bundle) null);
    }

    @Override
    public void onCancel() {
        // do nothing
    }

    @Override
    public void onDismiss() {
        // do nothing
    }
}
