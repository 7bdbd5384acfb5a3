/*
 * Dialog button handler for the hospital map that closes the dialog first and then passes the map
 * screen's context to the Baidu Map SDK helper.
 */
package com.valronia.views.of.department;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class MapClientInstallListener implements DialogInterface.OnClickListener
{
    final HospitalMap map;

    MapClientInstallListener(HospitalMap map)
    {
        this.map = map;
    }


    //region DialogInterface.OnClickListener implementation
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        //调起百度地图客户端获取最新版本
        OpenClientUtil.getLatestBaiduMapApp(map.context);
    }
    //endregion
}
