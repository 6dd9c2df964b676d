/*
 * Holds the eight fields of one pool list row as Strings; OrderPoolAdapter renders every field
 * except id and created_at.
 */
package com.vellalor.knight.entity;

/**
 * 订单池（代班订单）列表的一行
 */
public class OrderPoolBean {

    private String id;
    /**
     * OrderPoolAdapter compares this with Constants.HandleOrderState values; null or any unmatched
     * code is shown as cancelled.
     */
    private String status;
    private String sender_address;
    private String reciever_address;
    private String good_name;
    /**
     * Subtotal and distance are shown as stored plus a suffix, so "3.5" becomes "3.5km" and
     * whatever unit the text carries is displayed as yuan and kilometres.
     */
    private String subtotal;
    private String distance;
    private String created_at;

    public OrderPoolBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public String getReciever_address() {
        return reciever_address;
    }

    public void setReciever_address(String reciever_address) {
        this.reciever_address = reciever_address;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
