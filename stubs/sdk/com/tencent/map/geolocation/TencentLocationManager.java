package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent's TencentLocationManager: a request reports once, on the main thread, the
 * last known location of Android's location service (GPS, else network, else passive), with the
 * address of the nearest place of the POI stand-in's data (PoiData) within 2 km. Error 1 when no
 * location is known, 2 without the location permission.
 */
public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Context context;
    private final List<TencentLocationListener> listeners = new ArrayList<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager(context);
        return instance;
    }

    /** 0: the request is taken. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        listeners.add(listener);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        int error = 0;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                if (fix == null) fix = manager.getLastKnownLocation(provider);
            }
            if (fix == null) error = 1;
        } catch (SecurityException e) {
            error = 2;
        }
        PoiItem place = fix == null ? null : PoiData.nearest(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 2000);
        final TencentLocation location = fix == null ? null
                : new TencentLocation(fix.getLatitude(), fix.getLongitude(), place == null ? "" : PoiData.formatAddress(place));
        final int code = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(location, code, code == 0 ? "OK" : "no location");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}
