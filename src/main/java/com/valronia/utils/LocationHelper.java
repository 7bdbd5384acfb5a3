/*
 * Wraps a Baidu LocationClient as a lazily created singleton. The constructor configures
 * high-accuracy updates with address and POI data. startLocation registers a LocationReceiver that
 * copies each fix into AppConfig, and stopLocation stops the client and discards the singleton.
 * After stopLocation the client and listener are null, so callers must get a new instance from
 * getInstance before starting again.
 */
package com.valronia.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.valronia.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class LocationHelper {
	/**
	 * Reset to null by stopLocation, so the next getInstance builds a fresh client.
	 */
	private static LocationHelper instance;
	private LocationClient locationClient = null;
	private BDLocationListener locationListener = null;
	
	private LocationHelper(Context context){
		locationListener = new LocationReceiver(this);
		locationClient = new LocationClient(context);
		initLocationOption();
	}

	public static LocationHelper getInstance(Context context){
		if(instance == null){
			// The client keeps the context from the first call after a reset; later contexts are
			// ignored until stopLocation clears the instance.
			instance = new LocationHelper(context);
		}
		return instance;
	}
	
	private void initLocationOption(){
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式
		locationOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		locationOption.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
		locationOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
		locationOption.setOpenGps(true);//设置打开gps
		locationOption.setLocationNotify(true);//设置当gps有效时输出GPS结果
		locationOption.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		locationOption.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
		locationOption.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
		locationOption.SetIgnoreCacheException(false);//设置是否收集CRASH信息
		locationOption.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
		locationClient.setLocOption(locationOption);
	}
	
	public Map<String, Object> getLocationParams(){
		Map<String, Object> params = new HashMap<String, Object>();
		// Updates stop and the singleton is dropped before reading. The params therefore hold the
		// last fix LocationReceiver stored in AppConfig, and the "location" key carries the
		// address string kept in AppConfig.locationAddress.
		stopLocation();
		params.put("latitude", AppConfig.latitude);
		params.put("longitude", AppConfig.longitude);
		params.put("location", AppConfig.locationAddress);
		return params;
	}
	
	public void startLocation(){
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}
	
	public void stopLocation(){
		// The listener is unregistered even when the client was never started.
		if(locationClient.isStarted()){
			locationClient.stop();
		}
		locationClient.unRegisterLocationListener(locationListener);
		// After this, the object must not be started or stopped again; only a new instance from
		// getInstance can be used.
		locationListener = null;
		locationClient = null;
		instance = null;
	}
}
