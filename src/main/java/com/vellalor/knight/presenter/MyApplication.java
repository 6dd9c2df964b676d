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
    private static MyApplication instance;

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * 定位监听：一个 tag 一个，按登记顺序通知
     */
    private final Map<String, LocationChangeListener> locChangeListeners = new LinkedHashMap<>();

    /**
     * 当前骑士 id（空时不上传位置）和状态（"0" 在线，"1" 忙碌，其余不上传）
     */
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

    /**
     * 初始化定位客户端（高精度模式）
     */
    private void initLocation() {
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(mLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
            mLocationClient = null;
        }
    }

    /**
     * 开始定位，intervalMs 为定位间隔（毫秒）；已在定位时改用新的间隔
     */
    public void startloc(long intervalMs) {
        if (mLocationClient == null) {
            initLocation();
            if (mLocationClient == null) {
                return;
            }
        }
        mLocationOption.setInterval(intervalMs);
        // 已在定位时，新的选项（间隔）立即生效
        mLocationClient.setLocationOption(mLocationOption);
        if (!mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stoploc() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 登记定位监听：同一个 tag 只保留最后一个，传 null 则去掉该 tag
     */
    public void setLocChangerLis(LocationChangeListener listener, String tag) {
        if (listener == null) {
            locChangeListeners.remove(tag);
        } else {
            locChangeListeners.put(tag, listener);
        }
    }

    /**
     * 设置当前骑士 id，空字符串表示不再上传位置（退出登录）
     */
    public void upDriverid(String knightId) {
        this.knightId = knightId == null ? "" : knightId;
    }

    /**
     * 设置骑士状态，决定位置写到在线表（"0"）还是忙碌表（"1"）
     */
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
            if (!TextUtils.isEmpty(knightId)) {
                upDriverLocOnWilddog.upDriverLoc(knightId, isOffline,
                        amapLocation.getLatitude(), amapLocation.getLongitude());
            }
            // 复制一份再通知：监听里可能会登记新的监听或停止定位
            List<LocationChangeListener> listeners = new ArrayList<>(locChangeListeners.values());
            for (LocationChangeListener listener : listeners) {
                listener.onLocationChange(amapLocation);
            }
        }
    };
}
