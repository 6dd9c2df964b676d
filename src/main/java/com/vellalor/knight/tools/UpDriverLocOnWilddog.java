/*
 * Sends one position per call through WilddogController and keeps the last coordinates that were
 * sent; clearlocationdata resets them to 0.
 */
package com.vellalor.knight.tools;

import java.io.Serializable;

/**
 * 把骑士位置写到 Wilddog 的位置表：状态 "0" 写在线表，"1" 写忙碌表，其余不写。
 * 可序列化，MainActivity 把它作为 extra "upDriverLocOnWilddog" 交给 GetOrderService。
 */
public class UpDriverLocOnWilddog implements Serializable {

    private static final long serialVersionUID = 1L;

    private double latitude = 0;
    private double longitude = 0;

    public void upDriverLoc(String knightId, String status, double lat, double lng) {
        if (knightId == null || knightId.isEmpty()) {
            return;
        }
        try {
            if (Constants.DRIVER_STATUS_ONLINE.equals(status)) {
                WilddogController.getInstance().uponlineLocation(knightId, lat, lng);
            } else if (Constants.DRIVER_STATUS_BUSY.equals(status)) {
                WilddogController.getInstance().uponbusyLocation(knightId, lat, lng);
            } else {
                // Other statuses return before the coordinates are recorded.
                return;
            }
            // Reached only when the write call returned without throwing.
            latitude = lat;
            longitude = lng;
        } catch (Exception e) {
            // Errors are printed and not rethrown, so the location callback that calls this keeps
            // running.
            e.printStackTrace();
        }
    }

    public void clearlocationdata() {
        latitude = 0;
        longitude = 0;
    }
}
