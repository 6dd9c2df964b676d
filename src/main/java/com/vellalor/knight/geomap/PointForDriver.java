/*
 * Adds one AMap marker per knight in a list, placed at the knight's parsed coordinates, with the
 * icon chosen by the subclass for each list position.
 */
package com.vellalor.knight.geomap;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.vellalor.knight.entity.KnightsInfo;

import java.util.List;

/**
 * 在地图上标出一组骑手。Each marker's title is the knight as JSON, which marker clicks read back.
 */
public abstract class PointForDriver {
    protected AMap aMap;
    protected List<KnightsInfo> mPois;

    public PointForDriver(AMap aMap, List<KnightsInfo> mPois) {
        this.aMap = aMap;
        this.mPois = mPois;
    }

    /**
     * position is the knight's index in mPois, skipped entries included, so icons stay matched to
     * list positions.
     */
    protected abstract BitmapDescriptor getBitmapDescriptor(int position);

    public void addToMap() {
        // Without a map or a list nothing is drawn.
        if (aMap == null || mPois == null) {
            return;
        }
        for (int i = 0; i < mPois.size(); i++) {
            KnightsInfo knight = mPois.get(i);
            LatLng latLng;
            try {
                latLng = new LatLng(Double.parseDouble(knight.getLatitude()), Double.parseDouble(knight.getLongitude()));
            } catch (NullPointerException | NumberFormatException e) {
                // A knight with null or malformed coordinates gets no marker and the loop moves
                // on.
                continue;
            }
            // Each call adds new markers and removes none, so calling addToMap twice draws each
            // knight twice.
            aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(getBitmapDescriptor(i))
                    .title(JSON.toJSONString(knight)));
        }
    }
}
