/*
 * Unlike the real AMapLocation, which extends Android's Location, this is a plain class that only
 * its own package can build.
 */
package com.amap.api.location;

/** Stand-in for AMap location's AMapLocation: a device fix; error code 0 is a fix. */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String address, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
