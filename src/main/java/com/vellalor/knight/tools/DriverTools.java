/*
 * Collects nearby knights by running a geo query for online drivers around a point and, in
 * multiple mode, a second query for busy drivers. Each key that enters either query is looked up
 * by getDriver, turned into a KnightsInfo carrying the query's position, and added to one shared
 * set. Keys that leave either query are removed from that set. The constructor starts the queries
 * at once, and results arrive later through callbacks. clear must be called to detach the
 * listeners with the same centre and radii.
 */
package com.vellalor.knight.tools;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.vellalor.knight.entity.KnightsInfo;
import com.vellalor.knight.geomap.GeoMapUtil;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.ValueEventListener;
import com.wilddog.wildgeo.GeoLocation;
import com.wilddog.wildgeo.GeoQueryEventListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**获取一定范围内的骑手
 */
public class DriverTools {

    private GeoQueryEventListener geoQueryEventListenerOnLine;
    private GeoQueryEventListener geoQueryEventListenerBusy;
    private LatLonPoint latLonPoint;
    /**
     * Radius of the online query; clear passes the same value when detaching, so both calls must
     * see the same number.
     */
    private int radius = 100;
    /**
     * Radius of the busy query, used only when isMultiple is true, both when adding and when
     * removing.
     */
    private int radiusBusy = 20;
    private boolean isMultiple;
    /**
     * Insertion-ordered set filled asynchronously by lookup callbacks, so it may be incomplete
     * when read.
     */
    private Set<KnightsInfo> knightsInfoList = new LinkedHashSet<>();


    public DriverTools(LatLonPoint latLonPoint ,boolean isMultiple){
        getDriverList(latLonPoint ,isMultiple);
    }

    public List<KnightsInfo> getKnightsInfoList() {
        // Works on a list copy of the set, passed with the query centre to
        // GeoMapUtil.sortdriverByValue.
        return GeoMapUtil.sortdriverByValue(new ArrayList<KnightsInfo>(knightsInfoList), latLonPoint.getLatitude(),latLonPoint.getLongitude());
    }


    public void clear(){
        try {
            WilddogController.getInstance().removeOnlineDriversListener(latLonPoint.getLatitude(),latLonPoint.getLongitude(),radius,geoQueryEventListenerOnLine);
            // The busy listener is removed only when multiple mode started the busy query.
            if (isMultiple && geoQueryEventListenerBusy !=null){
                WilddogController.getInstance().removeBusyDriversListener(latLonPoint.getLatitude(),latLonPoint.getLongitude(),radiusBusy,geoQueryEventListenerBusy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void getDriverList(LatLonPoint latLonPoint ,boolean isMultiple){
        this.latLonPoint = latLonPoint;
        this.isMultiple = isMultiple;
        geoQueryEventListenerOnLine = new GeoQueryEventListener() {
            @Override
            public void onKeyEntered(String key, GeoLocation location) {
                getDriver(key, location, knightsInfoList::add);
            }

            @Override
            public void onKeyExited(String key) {
                // A knight leaving either query is removed from the set, even if the other query
                // still covers it.
                removeDriverList(key);
            }

            @Override
            public void onKeyMoved(String key, GeoLocation location) {

            }

            @Override
            public void onGeoQueryReady() {

            }

            @Override
            public void onGeoQueryError(SyncError error) {

            }
        };
        geoQueryEventListenerBusy = new GeoQueryEventListener() {
            @Override
            public void onKeyEntered(String key, GeoLocation location) {
                getDriver(key, location, knightsInfoList::add);
            }

            @Override
            public void onKeyExited(String key) {
                removeDriverList(key);
            }

            @Override
            public void onKeyMoved(String key, GeoLocation location) {

            }

            @Override
            public void onGeoQueryReady() {

            }

            @Override
            public void onGeoQueryError(SyncError error) {

            }
        };
        try {
            WilddogController.getInstance().queryOnlineDrivers(latLonPoint.getLatitude(),latLonPoint.getLongitude(),radius,geoQueryEventListenerOnLine);
            //多单时同时查询忙碌的骑手
            if (isMultiple){
                WilddogController.getInstance().queryBusyDrivers(latLonPoint.getLatitude(),latLonPoint.getLongitude(),radiusBusy,geoQueryEventListenerBusy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first match, because continuing to iterate after remove would throw
     * ConcurrentModificationException.
     */
    private synchronized void removeDriverList(String key){
        for (KnightsInfo knightsInfo:knightsInfoList){
            if (knightsInfo.getDataKey().equals(key)){
                knightsInfoList.remove(knightsInfo);
                break;
            }
        }
    }

    private void getDriver(String key,GeoLocation location,OnDriverListener onDriverListener){

        // A key of "0" is never looked up, so it never reaches the set.
        if ("0".equals(key)){
            return;
        }
        try {
            // The built knight reaches the caller only through onDriverListener; a cancelled
            // lookup adds nothing.
            WilddogController.getInstance().queryDriver(key, new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The snapshot value is turned back into JSON and mapped onto KnightsInfo.
                    // dataKey and the position come from the geo query, not from the stored
                    // record. A key without a stored record is skipped.
                    if (dataSnapshot.getValue() == null)
                        return;
                    String dristr = JSON.toJSONString(dataSnapshot.getValue());
                    KnightsInfo driver = JSON.parseObject(dristr,KnightsInfo.class);
                    driver.setDataKey(key);
                    driver.setLatitude(location.latitude+"");
                    driver.setLongitude(location.longitude+"");

                    onDriverListener.onSuccess(driver);
                }
                @Override
                public void onCancelled(SyncError wilddogError) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Receives each built KnightsInfo; both queries pass the set's add method here.
     */
    public interface OnDriverListener{
        void onSuccess(KnightsInfo knightsInfo);
    }


}
