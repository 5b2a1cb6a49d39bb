package com.amap.api.services.geocoder;

/** Stand-in for AMap search's GeocodeQuery: an address, optionally within a city. */
public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
