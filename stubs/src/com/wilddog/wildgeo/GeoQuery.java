// Stand-in for WildGeo's GeoQuery: the keys under a reference whose location lies within
// radius km (haversine, Earth radius 6371 km) of a centre. It watches the reference while it
// has listeners; a new listener gets onKeyEntered for each key inside, then onGeoQueryReady;
// later changes give onKeyEntered / onKeyExited / onKeyMoved. All on the main thread.
package com.wilddog.wildgeo;

import android.os.Handler;
import android.os.Looper;

import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeoQuery {
    private static final double EARTH_RADIUS_KM = 6371.0;

    private final SyncReference ref;
    private final GeoLocation center;
    private final double radiusKm;

    private final List<GeoQueryEventListener> listeners = new ArrayList<>();
    private final List<GeoQueryEventListener> pending = new ArrayList<>();
    private final Map<String, GeoLocation> inside = new LinkedHashMap<>();
    private boolean attached;
    private boolean ready;

    private final ValueEventListener dataListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            onData(snapshot);
        }

        @Override
        public void onCancelled(SyncError error) {
            List<GeoQueryEventListener> all;
            synchronized (GeoQuery.this) {
                all = copyOf(listeners);
            }
            for (GeoQueryEventListener l : all) {
                l.onGeoQueryError(error);
            }
        }
    };

    GeoQuery(SyncReference ref, GeoLocation center, double radiusKm) {
        this.ref = ref;
        this.center = center;
        this.radiusKm = radiusKm;
    }

    public synchronized void addGeoQueryEventListener(final GeoQueryEventListener listener) {
        listeners.add(listener);
        pending.add(listener);
        if (!attached) {
            attached = true;
            ready = false;
            // Unlike the geohash-bounded queries of the real library, this stub attaches one value
            // listener to the whole reference, so every change under it reloads all children; only
            // the "l" coordinates are read and filtered by distance, while the stored "g" geohash
            // is ignored.
            ref.addValueEventListener(dataListener);
        } else if (ready) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Map<String, GeoLocation> now;
                    synchronized (GeoQuery.this) {
                        if (!pending.remove(listener) || !listeners.contains(listener)) {
                            return;
                        }
                        now = new LinkedHashMap<>(inside);
                    }
                    sendInitial(listener, now);
                }
            });
        }
    }

    public synchronized void removeGeoQueryEventListener(GeoQueryEventListener listener) {
        // The same listener may be added more than once here, and the loop removes every copy,
        // whereas the real library rejects a duplicate listener with an IllegalArgumentException.
        while (listeners.remove(listener)) {
            pending.remove(listener);
        }
        if (listeners.isEmpty()) {
            detach();
        }
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
        detach();
    }

    private void detach() {
        pending.clear();
        inside.clear();
        ready = false;
        if (attached) {
            attached = false;
            ref.removeEventListener(dataListener);
        }
    }

    private void onData(DataSnapshot snapshot) {
        Map<String, GeoLocation> found = locationsWithin(snapshot.getValue());
        List<GeoQueryEventListener> starting;
        List<GeoQueryEventListener> running;
        Map<String, GeoLocation> old;
        synchronized (this) {
            if (!attached) {
                return;
            }
            old = new LinkedHashMap<>(inside);
            inside.clear();
            inside.putAll(found);
            if (!ready) {
                ready = true;
                starting = copyOf(pending);
                pending.clear();
                running = new ArrayList<>();
            } else {
                starting = new ArrayList<>();
                running = copyOf(listeners);
                running.removeAll(pending);
            }
        }
        for (GeoQueryEventListener l : starting) {
            sendInitial(l, found);
        }
        for (GeoQueryEventListener l : running) {
            for (String key : old.keySet()) {
                if (!found.containsKey(key)) {
                    l.onKeyExited(key);
                }
            }
            for (Map.Entry<String, GeoLocation> e : found.entrySet()) {
                GeoLocation before = old.get(e.getKey());
                if (before == null) {
                    l.onKeyEntered(e.getKey(), e.getValue());
                } else if (!before.equals(e.getValue())) {
                    l.onKeyMoved(e.getKey(), e.getValue());
                }
            }
        }
    }

    private static void sendInitial(GeoQueryEventListener l, Map<String, GeoLocation> keys) {
        for (Map.Entry<String, GeoLocation> e : keys.entrySet()) {
            l.onKeyEntered(e.getKey(), e.getValue());
        }
        l.onGeoQueryReady();
    }

    private Map<String, GeoLocation> locationsWithin(Object value) {
        Map<String, Object> children = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.put(String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                children.put(String.valueOf(i), list.get(i));
            }
        }
        Map<String, GeoLocation> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children.entrySet()) {
            GeoLocation loc = parseLocation(e.getValue());
            if (loc != null && distanceKm(center, loc) <= radiusKm) {
                out.put(e.getKey(), loc);
            }
        }
        return out;
    }

    private static GeoLocation parseLocation(Object node) {
        if (!(node instanceof Map)) {
            return null;
        }
        Object l = ((Map<?, ?>) node).get("l");
        Object lat = null;
        Object lng = null;
        if (l instanceof List && ((List<?>) l).size() >= 2) {
            lat = ((List<?>) l).get(0);
            lng = ((List<?>) l).get(1);
        } else if (l instanceof Map) {
            lat = ((Map<?, ?>) l).get("0");
            lng = ((Map<?, ?>) l).get("1");
        }
        try {
            return new GeoLocation(Double.parseDouble(String.valueOf(lat)),
                    Double.parseDouble(String.valueOf(lng)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double distanceKm(GeoLocation a, GeoLocation b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static <T> List<T> copyOf(List<T> list) {
        return new ArrayList<>(list);
    }
}
