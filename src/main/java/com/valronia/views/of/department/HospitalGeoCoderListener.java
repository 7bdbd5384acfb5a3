/*
 * Geocoder listener for the hospital map that turns a successful reverse-geocode result into a
 * Message for the map's handler. Forward geocode results are checked but not acted on.
 */
package com.valronia.views.of.department;

import android.os.Message;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class HospitalGeoCoderListener implements OnGetGeoCoderResultListener
{
    final HospitalMap  map;

    HospitalGeoCoderListener(HospitalMap map)
    {
        this.map = map;
    }


    //region OnGetGeoCoderResultListener implementation
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult)
    {
        if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)
        {
            // TODO 获取地理编码失败
        }
    }


    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
    {
        // On error or a null result, nothing is posted to the handler.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
        {
            // TODO 获取反向地理编码失败
            return;
        }
        // Message.obtain takes a recycled message from the global pool. The address goes in obj
        // with what set to 1, the value HospitalMapHandler handles, and sending it through the
        // handler moves the UI work onto that handler's thread.
        Message message = Message.obtain();
        message.obj  = result.getAddress();
        message.what = 1;
        map.handler5.sendMessage(message);  // 地址发送到消息队列里
    }
    //endregion
}
