/*
 * Holds the signed-in knight's account, ids, status and other profile values, all as Strings
 * except version_number, which is an Integer. Each getter returns what its setter stored,
 * unchanged and unchecked.
 */
package com.vellalor.knight.entity;

/**
 * 骑士（登录返回的用户信息）
 */
public class UserInfo {

    private String account;
    /**
     * branch_id and knight_id are text ids; comparing them, for example with OrderInfo.knight_id,
     * is a String equals.
     */
    private String branch_id;
    /**
     * Numeric-looking values such as completed_orders_number, saving and allow_weight stay as
     * text, so they display directly but arithmetic or comparison needs parsing first.
     */
    private String completed_orders_number;
    private String knight_id;
    /**
     * A flag held as text, not a boolean, so checks on it are String comparisons that a null value
     * never matches.
     */
    private String is_crown;
    private String knight_portrait_url;
    private String mobile;
    private String name;
    private String saving;
    private String status;
    private String allow_weight;
    /**
     * The only boxed number here; it is null until set, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer version_number;

    public UserInfo() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getCompleted_orders_number() {
        return completed_orders_number;
    }

    public void setCompleted_orders_number(String completed_orders_number) {
        this.completed_orders_number = completed_orders_number;
    }

    public String getKnight_id() {
        return knight_id;
    }

    public void setKnight_id(String knight_id) {
        this.knight_id = knight_id;
    }

    public String getIs_crown() {
        return is_crown;
    }

    public void setIs_crown(String is_crown) {
        this.is_crown = is_crown;
    }

    public String getKnight_portrait_url() {
        return knight_portrait_url;
    }

    public void setKnight_portrait_url(String knight_portrait_url) {
        this.knight_portrait_url = knight_portrait_url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSaving() {
        return saving;
    }

    public void setSaving(String saving) {
        this.saving = saving;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAllow_weight() {
        return allow_weight;
    }

    public void setAllow_weight(String allow_weight) {
        this.allow_weight = allow_weight;
    }

    public Integer getVersion_number() {
        return version_number;
    }

    public void setVersion_number(Integer version_number) {
        this.version_number = version_number;
    }
}
