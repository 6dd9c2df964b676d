/*
 * Holds one knight's identity, status and position as plain Strings, with getters and setters that
 * store and return values unchanged. GeoMapUtil sorts lists of these by distance and
 * PointForDriver turns each into a map marker, both reading latitude and longitude.
 */
package com.vellalor.knight.entity;

/**
 * 附近骑士（Wilddog 上的骑士信息，dataKey 和位置来自位置表）
 */
public class KnightsInfo {

    private String dataKey;
    /**
     * Degrees as text; GeoMapUtil.distanceOf and PointForDriver parse it with Double.parseDouble,
     * and null or unparsable text sorts the knight last and gives it no marker.
     */
    private String latitude;
    private String longitude;
    private String status;
    private String name;
    private String account;
    private String mobile;
    private String knight_portrait_url;

    public KnightsInfo() {
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getKnight_portrait_url() {
        return knight_portrait_url;
    }

    public void setKnight_portrait_url(String knight_portrait_url) {
        this.knight_portrait_url = knight_portrait_url;
    }
}
