// Stand-in for the Baidu location SDK (com.baidu.location), which no package registry serves.
// Holds one location result, as LocationClient builds it from Android's LocationManager.
package com.baidu.location;

public class BDLocation {
    /** GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No usable location source (the SDK's general failure code). */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    /** Network (cell / Wi-Fi) fix. */
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    // The SDK reports 4.9E-324 (Double.MIN_VALUE) for both coordinates when it has no fix.
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String time;
    float radius;
    float speed;
    int satelliteNumber;
    double altitude;
    float direction;
    int operators;
    String addrStr;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    /** Carrier code; 0 = unknown, which is all this stand-in knows. */
    public int getOperators() {
        return operators;
    }

    /** Address found by android.location.Geocoder, or null. */
    public String getAddrStr() {
        return addrStr;
    }
}
