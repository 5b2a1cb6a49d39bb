package com.tencent.mapsdk.raster.model;

/** Stand-in for Tencent map's BitmapDescriptor: a marker's icon (the plain map draws none). */
public class BitmapDescriptor {
}
