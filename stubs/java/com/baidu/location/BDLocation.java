// Stand-in for the Baidu location SDK's BDLocation: one location fix.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeServerError = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeCriteriaException = 6;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String time;

    BDLocation(int locType, double latitude, double longitude, String addrStr, String time) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.time = time;
    }

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getAddrStr() { return addrStr; }
    public String getTime() { return time; }
    /**
     * Radius, speed, satellites, altitude, direction and operators are fixed at zero here, whereas
     * the Baidu SDK reports them from the actual fix.
     */
    public float getRadius() { return 0f; }
    public float getSpeed() { return 0f; }
    public int getSatelliteNumber() { return 0; }
    public double getAltitude() { return 0d; }
    public float getDirection() { return 0f; }
    public int getOperators() { return 0; }
    public String getLocationDescribe() { return addrStr; }
    public List<Poi> getPoiList() { return null; }
}
