/*
 * Result dialog callback owned by AddDepartmentCallback: confirming or cancelling both navigate
 * back one page with no result bundle, and dismissing does nothing.
 */
package com.valronia.views.of.department;

import android.os.Bundle;

import com.valronia.utils.DialogCallback;
import com.valronia.view.base.ViewNavigator;

class ResultDialogListener implements DialogCallback
{
    final AddDepartmentCallback owner;

    ResultDialogListener(AddDepartmentCallback owner)
    {
        this.owner = owner;
    }


    //region DialogCallback implementation
    @Override
    public void onConfirm()
    {
        // The cast picks the Bundle overload of goBack for the null argument.
        ViewNavigator.getInstance().goBack((Bundle) null);
    }


    @Override
    public void onCancel()
    {
        ViewNavigator.getInstance().goBack((Bundle) null);
    }


    @Override
    public void onDismiss()
    {

    }
    //endregion
}
