package com.tencent.mapsdk.raster.model;

import java.util.List;

/** Stand-in for Tencent map's Marker: a marker added to the plain map (nothing is drawn). */
public class Marker {
    private final MarkerOptions options;
    private final List<Marker> mapMarkers;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.options = options;
        this.mapMarkers = mapMarkers;
    }

    /** Takes the marker off the map that added it. */
    public void remove() {
        mapMarkers.remove(this);
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
