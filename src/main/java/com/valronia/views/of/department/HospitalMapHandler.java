/*
 * Handler for the hospital map that, when the reverse-geocoded address arrives, builds the address
 * bubble, shows it over the hospital position and wires up the marker and bubble click listeners.
 */
package com.valronia.views.of.department;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.valronia.R;
import com.valronia.utils.DensityUtils;

class HospitalMapHandler extends Handler
{
    final HospitalMap map;

    HospitalMapHandler(HospitalMap map)
    {
        this.map = map;
    }


    //region Handler implementation
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Only what 1 is handled; other messages are ignored.
            case 1:
                // The bubble is a plain TextView wrapped in an InfoWindow that is raised 25dp
                // above the hospital position, converted to pixels for the screen density.
                map.addressView = new TextView(map.context);
                map.addressView.setBackgroundResource(R.drawable.location_tips);
                // 创建InfoWindow展示的view
                map.infoWindow = new InfoWindow(map.addressView, map.hospitalLatLng, -DensityUtils.dipToPx(map.context, 25.0F));
                map.addressView.setText((CharSequence) msg.obj);
                // The geocoder is destroyed once its result is used, so any later lookup needs a
                // new one.
                map.geoCoder.destroy();
                map.baiduMap.showInfoWindow(map.infoWindow);
                // A marker tap shows this same window again, and a tap on the address text hides
                // it.
                map.baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
                map.addressView.setOnClickListener(new InfoWindowClickListener(this));

                break;
        }
    }
    //endregion
}
