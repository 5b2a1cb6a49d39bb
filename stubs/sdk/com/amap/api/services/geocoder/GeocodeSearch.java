package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's GeocodeSearch: geocodes against the stand-in's small data file (PoiData)
 * instead of AMap's servers. Results arrive on the main thread with code 1000.
 */
public class GeocodeSearch {
    public static final String AMAP = "amap";
    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored here.
     */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The places the address names. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> addresses = new ArrayList<>();
        for (PoiItem p : PoiData.geocode(query.locationName, query.city)) {
            addresses.add(new GeocodeAddress(PoiData.formatAddress(p), p.getLatLonPoint()));
        }
        final OnGeocodeSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGeocodeSearched(new GeocodeResult(addresses), 1000);
            }
        });
    }

    /** The address of the nearest place within the query's radius. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The query's latLonType is never read; the radius, in metres, only bounds the
        // nearest-place lookup.
        PoiItem p = PoiData.nearest(query.getPoint(), query.radius);
        final RegeocodeAddress address = p == null ? null : new RegeocodeAddress(PoiData.formatAddress(p));
        final OnGeocodeSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
