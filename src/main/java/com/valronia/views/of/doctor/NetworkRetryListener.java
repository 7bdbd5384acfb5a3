/*
 * Offline listener for DoctorInfomationView. If nothing has been loaded yet (both text views
 * empty), it shows the network-unavailable message through the owner's showMessage. Otherwise it
 * shows a brief toast and keeps the loaded content.
 */
package com.valronia.views.of.doctor;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

class NetworkRetryListener implements OfflineListener
{
    final DoctorInfomationView owner;

    NetworkRetryListener(DoctorInfomationView doctorinfomationview)
    {
        owner = doctorinfomationview;
    }

    @Override
    public void onOffline()
    {
        // Both texts must be empty for the full message. One filled field means content is
        // present, so only a toast is shown.
        if(StringUtils.isEmpty(owner.remarkText.getText()) && StringUtils.isEmpty(owner.departmentText.getText()))
            owner.showMessage(owner.context.getResources().getString(R.string.network_unavailable));
        else
            DialogUtils.showToast(owner.context, "\u7F51\u7EDC\u672A\u8FDE\u63A5...");
    }
}
