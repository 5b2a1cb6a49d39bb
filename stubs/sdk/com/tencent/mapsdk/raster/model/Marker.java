package com.tencent.mapsdk.raster.model;

/** Stand-in for Tencent map's Marker: a marker added to the plain map (nothing is drawn). */
public class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
