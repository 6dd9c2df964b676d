/*
 * Computes surface distance in metres between two latitude and longitude points with the haversine
 * formula, and uses it to order map entries or knights from nearest to farthest.
 */
package com.vellalor.knight.geomap;

import com.vellalor.knight.entity.KnightsInfo;
import com.wilddog.wildgeo.GeoLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 距离计算与按距离排序
 */
public class GeoMapUtil {
    private static final double EARTH_RADIUS = 6371000; // 米

    public static double getDaistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Math.min clamps rounding error above 1 so asin does not return NaN; for points one
        // degree of latitude apart, a ≈ 7.615e-5 and its root ≈ 0.0087265, giving about 111195
        // metres.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /**
     * Leaves the input map untouched and returns a new LinkedHashMap whose iteration order is
     * nearest first; distances are recomputed on every comparison.
     */
    public static Map<String, GeoLocation> sortByValue(Map<String, GeoLocation> map, final double lat, final double lng) {
        List<Map.Entry<String, GeoLocation>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, (o1, o2) -> Double.compare(
                getDaistance(lat, lng, o1.getValue().latitude, o1.getValue().longitude),
                getDaistance(lat, lng, o2.getValue().latitude, o2.getValue().longitude)));
        Map<String, GeoLocation> result = new LinkedHashMap<>();
        for (Map.Entry<String, GeoLocation> entry : entries) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static List<KnightsInfo> sortdriverByValue(List<KnightsInfo> list, final double lat, final double lng) {
        // Sorts the given list in place and returns that same list; the sort is stable, so knights
        // at equal distance keep their input order.
        Collections.sort(list, (o1, o2) -> Double.compare(distanceOf(o1, lat, lng), distanceOf(o2, lat, lng)));
        return list;
    }

    private static double distanceOf(KnightsInfo knight, double lat, double lng) {
        try {
            return getDaistance(lat, lng, Double.parseDouble(knight.getLatitude()), Double.parseDouble(knight.getLongitude()));
        } catch (NullPointerException | NumberFormatException e) {
            // A missing or unparsable coordinate counts as the largest distance, putting that
            // knight at the end instead of failing the sort.
            return Double.MAX_VALUE;
        }
    }
}
