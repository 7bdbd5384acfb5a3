/*
 * Dialog callback used from AddDoctorCallback. It reaches the view through owner.owner, and each
 * of its three dialog events triggers one action on the navigator or that view.
 */
package com.valronia.views.of.doctor;

import android.os.Bundle;

import com.valronia.utils.DialogCallback;
import com.valronia.view.base.ViewNavigator;

/**
 * Both buttons leave the view; dismissing empties the owner's inputs.
 */
class ViewCallback implements DialogCallback {
    /**
     * The AddDoctorCallback whose own owner field is the view whose inputs are cleared.
     */
    final AddDoctorCallback owner;

    ViewCallback(AddDoctorCallback adddoctorcallback)
    {
        owner = adddoctorcallback;
    }

    @Override
    public void onCancel()
    {
        // A null Bundle is passed, so the previous view gets no extras.
        ViewNavigator.getInstance().goBack((Bundle) null);
    }

    @Override
    public void onConfirm()
    {
        ViewNavigator.getInstance().goBack((Bundle) null);
    }

    @Override
    public void onDismiss()
    {
        // Inputs are cleared when the dialog is dismissed, whatever button caused it.
        owner.owner.clearInputs();
    }
}
