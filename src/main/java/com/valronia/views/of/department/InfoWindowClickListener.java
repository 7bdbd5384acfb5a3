/*
 * Click handler on the map's address bubble that hides the info window; MarkerClickListener shows
 * it again when the marker is tapped.
 */
package com.valronia.views.of.department;

import android.view.View;

class InfoWindowClickListener implements View.OnClickListener
{
    final HospitalMapHandler  handler;

    InfoWindowClickListener(HospitalMapHandler handler)
    {
        this.handler = handler;
    }


    //region OnClickListener implementation
    @Override
    public void onClick(View v)
    {
        handler.map.baiduMap.hideInfoWindow();
    }
    //endregion
}
