/*
 * Offline handler for the hospital introduction page that chooses between an inline message and a
 * toast.
 */
package com.valronia.views.of.department;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

class HospitalNetworkCallback implements OfflineListener
{
    final HospitalIntroduceView view;

    HospitalNetworkCallback(HospitalIntroduceView view)
    {
        this.view = view;
    }


    //region OfflineListener implementation
    @Override
    public void onOffline()
    {
        // An empty title means nothing has loaded yet, so the no-network message goes into the
        // intro area; otherwise the loaded content stays and only a toast appears.
        if (StringUtils.isEmpty(view.titleView.getText()))
        {
            view.showIntro(view.context.getResources().getString(R.string.no_network_msg));
        }
        else
        {
            DialogUtils.showToast(view.context, "网络未连接");
        }
    }
    //endregion
}
