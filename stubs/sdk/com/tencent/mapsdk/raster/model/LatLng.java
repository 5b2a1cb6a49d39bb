package com.tencent.mapsdk.raster.model;

/** Stand-in for Tencent map's LatLng. */
public class LatLng {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
