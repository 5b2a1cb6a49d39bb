/*
 * Lacks the real result's getGeocodeQuery.
 */
package com.amap.api.services.geocoder;

import java.util.List;

/** Stand-in for AMap search's GeocodeResult. */
public class GeocodeResult {
    private final List<GeocodeAddress> geocodeAddressList;

    GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
