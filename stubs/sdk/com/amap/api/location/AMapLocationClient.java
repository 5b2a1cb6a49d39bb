package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

/**
 * Stand-in for AMap's AMapLocationClient: each startLocation reports, on the main thread, the last
 * known location of Android's location service (GPS, else network, else passive); the address and
 * city (when the option asks for them) are those of the nearest place of the search stand-in's
 * data (PoiData) within 2 km.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        final AMapLocation location = locate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                if (fix == null) fix = manager.getLastKnownLocation(provider);
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "no location permission", 0, 0, "", "");
        }
        if (fix == null) return new AMapLocation(4, "no location known", 0, 0, "", "");
        PoiItem place = option.needAddress ? PoiData.nearest(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 2000) : null;
        return new AMapLocation(0, "", fix.getLatitude(), fix.getLongitude(),
                place == null ? "" : PoiData.formatAddress(place), place == null ? "" : place.getCityName());
    }
}
