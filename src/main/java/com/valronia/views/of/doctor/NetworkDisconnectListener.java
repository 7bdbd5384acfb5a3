/*
 * Offline listener for SelectedFlowerView. When the network is found unavailable it navigates back
 * one view with no extras and shows a fixed toast through the owner's context.
 */
package com.valronia.views.of.doctor;

import android.os.Bundle;

import com.valronia.net.http.OfflineListener;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;

class NetworkDisconnectListener implements OfflineListener
{
    final SelectedFlowerView owner;

    NetworkDisconnectListener(SelectedFlowerView selectedflowerview)
    {
        owner = selectedflowerview;
    }

    @Override
    public void onOffline()
    {
        // Navigation happens before the toast, so the toast appears over the previous view.
        ViewNavigator.getInstance().goBack((Bundle) null);
        DialogUtils.showToast(owner.context, "\u7F51\u7EDC\u672A\u8FDE\u63A5...");
    }
}
