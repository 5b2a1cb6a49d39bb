package com.amap.api.services.core;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for AMap's search services (no class of the real SDK): the places of the
 * small data file pois.txt beside this class (read from the class path, else from
 * stubs/sdk/com/amap/api/services/core/pois.txt under the working directory), searched by keyword,
 * city and distance. Used by the POI search, the geocoder and the location stand-ins.
 */
public final class PoiData {
    private static List<PoiItem> places;

    private PoiData() {
    }

    private static synchronized List<PoiItem> places() {
        if (places != null) return places;
        places = new ArrayList<>();
        try (InputStream in = open();
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                if (line.startsWith("#") || f.length < 7) continue;
                places.add(new PoiItem(f[0], f[1], f[2], f[3], f[4],
                        new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6]))));
            }
        } catch (IOException e) {
            throw new IllegalStateException("POI data file not readable", e);
        }
        return places;
    }

    private static InputStream open() throws IOException {
        InputStream in = PoiData.class.getResourceAsStream("pois.txt");
        return in != null ? in : new FileInputStream("stubs/sdk/com/amap/api/services/core/pois.txt");
    }

    /**
     * Places whose name, district or address holds keyword (every place for an empty one), in
     * city when given, and within radius metres of center when center is given, nearest first.
     */
    public static List<PoiItem> search(String keyword, String city, final LatLonPoint center, int radius) {
        List<PoiItem> result = new ArrayList<>();
        for (PoiItem p : places()) {
            String text = p.toString() + p.getAdName() + p.getSnippet();
            if (!TextUtils.isEmpty(keyword) && !text.contains(keyword)) continue;
            if (!TextUtils.isEmpty(city) && !p.getCityName().contains(city) && !city.contains(p.getCityName())) continue;
            if (center != null && distance(center, p.getLatLonPoint()) > radius) continue;
            result.add(p);
        }
        if (center != null) {
            Collections.sort(result, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(center, a.getLatLonPoint()), distance(center, b.getLatLonPoint()));
                }
            });
        }
        return result;
    }

    /** Places named in address: its full address holds address, or address holds the place's name or street. */
    public static List<PoiItem> geocode(String address, String city) {
        List<PoiItem> result = new ArrayList<>();
        for (PoiItem p : places()) {
            if (!TextUtils.isEmpty(city) && !p.getCityName().contains(city) && !city.contains(p.getCityName())) continue;
            if (formatAddress(p).contains(address) || address.contains(p.toString()) || address.contains(p.getSnippet())) {
                result.add(p);
            }
        }
        return result;
    }

    /** The nearest place within radius metres, or null. */
    public static PoiItem nearest(LatLonPoint point, double radius) {
        List<PoiItem> near = search("", "", point, (int) radius);
        return near.isEmpty() ? null : near.get(0);
    }

    public static String formatAddress(PoiItem p) {
        String province = p.getProvinceName().equals(p.getCityName()) ? "" : p.getProvinceName();
        return province + p.getCityName() + p.getAdName() + p.getSnippet();
    }

    /** Metres between two points (haversine). */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
