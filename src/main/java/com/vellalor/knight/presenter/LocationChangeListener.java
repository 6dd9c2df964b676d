package com.vellalor.knight.presenter;

import com.amap.api.location.AMapLocation;

/**
 * 定位回调：MyApplication 每收到一次成功的定位（错误码 0）就按 tag 逐个通知。只有一个方法，可写成 lambda。
 */
public interface LocationChangeListener {

    void onLocationChange(AMapLocation amapLocation);
}
