/*
 * Offline handler for SelectDiseaseView that chooses how to report a lost connection based on
 * whether any diseases are already loaded.
 */
package com.valronia.views.of.department;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;
import com.valronia.utils.DialogUtils;

class DiseaseNetworkCallback implements OfflineListener
{
    final SelectDiseaseView view;

    DiseaseNetworkCallback(SelectDiseaseView view)
    {
        this.view = view;
    }


    //region OfflineListener implementation
    @Override
    public void onOffline()
    {
        // With an empty list the no-network message replaces the selection text; once items exist
        // they stay visible and only a toast appears.
        if (view.diseases.size() <= 0)
        {
            view.showSelectedDisease(view.context.getResources().getString(R.string.no_network_msg));
            view.diseaseAdapter.notifyDataSetChanged();
        }
        else
        {
            DialogUtils.showToast(view.context, "网络未连接");
        }
    }
    //endregion
}
