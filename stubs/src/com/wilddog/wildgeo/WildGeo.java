// Stand-in for WildGeo: keeps key locations under a reference of the in-memory Wilddog tree as
// {g: <10-char geohash>, l: [lat, lng]} and hands out circle queries over them, a new GeoQuery
// on each call.
package com.wilddog.wildgeo;

import com.wilddog.client.SyncReference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WildGeo {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    private static final int HASH_LENGTH = 10;

    private final SyncReference ref;

    public WildGeo(SyncReference ref) {
        this.ref = ref;
    }

    public void setLocation(String key, GeoLocation location) {
        if (key == null || location == null) {
            throw new NullPointerException("key and location are required");
        }
        List<Object> l = new ArrayList<>();
        l.add(location.latitude);
        l.add(location.longitude);
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("g", geohash(location.latitude, location.longitude));
        value.put("l", l);
        ref.child(key).setValue(value);
    }

    public GeoQuery queryAtLocation(GeoLocation center, double radiusKm) {
        return new GeoQuery(ref, center, radiusKm);
    }

    static String geohash(double lat, double lng) {
        double[] latRange = {-90, 90};
        double[] lngRange = {-180, 180};
        StringBuilder sb = new StringBuilder();
        boolean evenBit = true;
        int bits = 0;
        int ch = 0;
        while (sb.length() < HASH_LENGTH) {
            double[] range = evenBit ? lngRange : latRange;
            double value = evenBit ? lng : lat;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            evenBit = !evenBit;
            if (++bits == 5) {
                sb.append(BASE32.charAt(ch));
                bits = 0;
                ch = 0;
            }
        }
        return sb.toString();
    }
}
