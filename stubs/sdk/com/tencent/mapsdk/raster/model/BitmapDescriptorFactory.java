package com.tencent.mapsdk.raster.model;

/** Stand-in for Tencent map's BitmapDescriptorFactory. */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
