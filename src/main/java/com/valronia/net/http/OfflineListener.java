package com.valronia.net.http;

/**
 * 离线监听
 */
public interface OfflineListener {

	/**
	 * 当设备离线时调用
	 */
	void onOffline();
}
