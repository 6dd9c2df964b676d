/*
 * Sets up one high-accuracy location client when the process starts and exposes it through the
 * static instance, so screens and services can start or stop polling and register callbacks by
 * tag. Callers set the rider id and status with upDriverid and upDriverisoffline, and the location
 * listener reads both on every fix. startloc builds the client again if creation failed earlier,
 * and only changes the interval when the client is already running. Fixes with a non-zero error
 * code are logged and reach no listener.
 */
package com.vellalor.knight.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.UpDriverLocOnWilddog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口：持有唯一的定位客户端，把每次成功的定位存到 Constants.location、
 * 上线时同步到 Wilddog，并分发给各界面登记的监听。
 */
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static MyApplication instance;

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Keyed by tag. The LinkedHashMap notifies in first-registration order, and registering a tag
     * again replaces its listener without moving it.
     */
    private final Map<String, LocationChangeListener> locChangeListeners = new LinkedHashMap<>();

    private String knightId = "";
    private String isOffline = Constants.DRIVER_STATUS_OFFLINE;
    private final UpDriverLocOnWilddog upDriverLocOnWilddog = new UpDriverLocOnWilddog();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initLocation();
    }

    private void initLocation() {
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(mLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Left null so that the next startloc call tries to build the client again.
            mLocationClient = null;
        }
    }

    public void startloc(long intervalMs) {
        if (mLocationClient == null) {
            initLocation();
            if (mLocationClient == null) {
                return;
            }
        }
        // setInterval only changes the shared option object, so the object is handed to the client
        // again. A client that is already running is not restarted.
        mLocationOption.setInterval(intervalMs);
        mLocationClient.setLocationOption(mLocationOption);
        if (!mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    public void stoploc() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Passing null removes the listener for that tag. A screen should do this when it goes away so
     * the map stops holding it.
     */
    public void setLocChangerLis(LocationChangeListener listener, String tag) {
        if (listener == null) {
            locChangeListeners.remove(tag);
        } else {
            locChangeListeners.put(tag, listener);
        }
    }

    public void upDriverid(String knightId) {
        this.knightId = knightId == null ? "" : knightId;
    }

    public void upDriverisoffline(String status) {
        this.isOffline = status;
    }

    private final AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) {
                return;
            }
            if (amapLocation.getErrorCode() != 0) {
                LogUtil.showELog(TAG, "定位失败，错误码:" + amapLocation.getErrorCode());
                return;
            }
            Constants.location = amapLocation;
            // The upload happens only after upDriverid has given a non-empty id.
            if (!TextUtils.isEmpty(knightId)) {
                upDriverLocOnWilddog.upDriverLoc(knightId, isOffline,
                        amapLocation.getLatitude(), amapLocation.getLongitude());
            }
            // Iterates over a copy, so a listener can add or remove itself during the callback
            // without breaking the loop.
            List<LocationChangeListener> listeners = new ArrayList<>(locChangeListeners.values());
            for (LocationChangeListener listener : listeners) {
                listener.onLocationChange(amapLocation);
            }
        }
    };
}
