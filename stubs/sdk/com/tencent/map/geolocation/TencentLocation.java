package com.tencent.map.geolocation;

/** Stand-in for Tencent location's TencentLocation: a device fix. */
public class TencentLocation {
    public static final int ERROR_OK = 0;
    private final double latitude;
    private final double longitude;
    private final String address;

    TencentLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address here comes from the stub's local place list, not Tencent's geocoding service.
     */
    public String getAddress() {
        return address;
    }
}
