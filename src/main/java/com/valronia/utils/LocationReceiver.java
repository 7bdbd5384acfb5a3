/*
 * Receives fixes from the location client and stores latitude, longitude and address in shared
 * AppConfig fields, where LocationHelper.getLocationParams reads them. It then builds a readable
 * report of the fix and logs it through LogUtils, which only prints when debugging is on.
 */
package com.valronia.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.valronia.config.AppConfig;

import java.util.List;

public class LocationReceiver implements BDLocationListener {
	final LocationHelper locationHelper;
	public LocationReceiver(LocationHelper locationHelper){
		this.locationHelper = locationHelper;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stored on every callback whatever the result type, so a failed fix also overwrites the
		// previous values.
		AppConfig.latitude = location.getLatitude();
    	AppConfig.longitude = location.getLongitude();
    	AppConfig.locationAddress = location.getAddrStr();
    	//Receive Location 
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        // Extra detail depends on the result type. GPS fixes add speed, satellites, altitude,
        // direction and address, and network fixes add address and operator. Offline fixes and the
        // three failure types add only a description line, and any other type adds nothing here.
        if (location.getLocType() == BDLocation.TypeGpsLocation){
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());
            sb.append("\ndirection : ");
            sb.append(location.getDirection());
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");

        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            //运营商信息
            sb.append("\noperationers : ");
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        sb.append("\nlocationdescribe : ");
        sb.append(location.getLocationDescribe());
        List<Poi> list = location.getPoiList();
        // The POI list may be null, in which case the section is left out; each entry prints its
        // id, name and rank.
        if (list != null){
            sb.append("\npoilist size = : ");
            sb.append(list.size());
            for (Poi p : list) {
                sb.append("\npoi= : ");
                sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
            }
        }
        // Logged as one info message; with LogUtils.debugEnabled false, the report is built but
        // not printed.
        LogUtils.logInfo(sb.toString());
	}

}
