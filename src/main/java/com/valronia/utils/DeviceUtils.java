/*
 * Reports app and device identity values: the model and OS strings, the installed version name,
 * and an uppercase MD5 hex fingerprint of the telephony device id joined with the Wi-Fi MAC, with
 * an optional salt appended. The two hash methods run the same steps, so getDeviceHash gives the
 * same result as getDeviceHashWithSalt with an empty salt.
 */
package com.valronia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
	public static final String deviceModel = android.os.Build.MODEL;// 设备型号
	/**
	 * The release text is appended with no separator, so release "9" gives "android9".
	 */
	public static final String systemVersion = "android" + android.os.Build.VERSION.RELEASE;
	
	  // 获取版本号
	public static String getAppVersionName(Context context) {
	    // Stays null when the package manager cannot find this app's own package, so callers get
	    // null rather than an exception.
	    String versionName = null;
	    try { 
	        versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName; 
	    } catch (PackageManager.NameNotFoundException e) { 
	        e.printStackTrace(); 
	    } 
	    return versionName;
	}
	
	public static String getDeviceHashWithSalt(Context context, String salt){
		String result = "";
		try {
			// Reading the device id needs the phone-state permission. Only
			// NoSuchAlgorithmException is caught here, so a SecurityException or other runtime
			// error reaches the caller.
			TelephonyManager tm 	 = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String tmPhone	 		 = tm.getDeviceId();//获得设备IMEI
			String wiFiMac 			 = "";
			WifiManager 	wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo 	  	wifiInfo = wifiManager.getConnectionInfo();
	        wiFiMac = wifiInfo.getMacAddress();
			String uniqueId = tmPhone+wiFiMac+salt;
			// Set before hashing, so if MD5 is unavailable the raw joined text is returned instead
			// of an empty string.
			result = uniqueId;
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(uniqueId.getBytes(),0, uniqueId.length()); 
			 byte[] md = digest.digest();
			 String uniqueID = new String();
			 int i;      
		        for (int j = 0; j < md.length; j++) { 
		         i = md[j];
		         // Bytes are signed, so negatives get 256 added to land in 0..255 (-1 becomes 255,
		         // "ff"). Values below 16 get a leading zero, so each byte adds two hex digits and
		         // the 16-byte digest gives 32 characters.
		         if (i < 0) { 
		          i += 256; 
		         }
		         if (i < 16){
		          uniqueID += "0";
		         }
		         uniqueID += Integer.toHexString(i); 
		        }
			result = uniqueID.toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getDeviceHash(Context context){
		String result = "";
		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String tmPhone	 = tm.getDeviceId();//获得设备IMEI
			String wiFiMac	 = "";
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	        wiFiMac = wifiInfo.getMacAddress();
	                
			String uniqueId = tmPhone+wiFiMac;
			result = uniqueId;
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(uniqueId.getBytes(),0, uniqueId.length()); 
			 byte[] md = digest.digest();
			 String uniqueID = new String();
			 int i;      
		        for (int j = 0; j < md.length; j++) { 
		         i = md[j];
		         if (i < 0) { 
		          i += 256; 
		         }
		         if (i < 16){
		          uniqueID += "0";
		         }
		         uniqueID += Integer.toHexString(i); 
		        }
			result = uniqueID.toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
}
