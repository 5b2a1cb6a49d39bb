package com.tencent.tencentmap.mapsdk.map;

/** Stand-in for Tencent map's UiSettings: the switches are kept; the plain map view draws no controls. */
public class UiSettings {
    private int scaleViewPosition;
    private boolean zoomGesturesEnabled;

    public void setScaleViewPosition(int position) {
        scaleViewPosition = position;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
