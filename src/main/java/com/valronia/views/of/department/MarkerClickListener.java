/*
 * Marker tap handler installed by HospitalMapHandler that shows the address window stored on the
 * map screen again, reaching the map through the handler.
 */
package com.valronia.views.of.department;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener
{
    final HospitalMapHandler  handler;

    MarkerClickListener(HospitalMapHandler handler)
    {
        this.handler = handler;
    }


    //region OnMarkerClickListener implementation
    @Override
    public boolean onMarkerClick(Marker marker)
    {
        handler.map.baiduMap.showInfoWindow(handler.map.infoWindow);

        // Returns true for every marker tap.
        return true;
    }
    //endregion
}
