/*
 * Offline handler for the reply page that always reports the lost connection through showError,
 * even when replies are already shown.
 */
package com.valronia.views.of.department;

import com.valronia.net.http.OfflineListener;

class ReplyNetworkCallback implements OfflineListener
{
    final ReplyOfDepartmentEvapution view;

    ReplyNetworkCallback(ReplyOfDepartmentEvapution view)
    {
        this.view = view;
    }


    //region OfflineListener implementation
    @Override
    public void onOffline()
    {
        view.showError("网络未连接...");
    }
    //endregion
}
