/*
 * Describes one route: id and name, sender and receiver coordinates and addresses, and two price
 * lists stored as unparsed JSON text. Getters and setters store and return values as they are, so
 * turning the price text into Price objects and the coordinates into numbers is left to the
 * caller.
 */
package com.vellalor.knight.entity;

/**
 * 线路（knight_share_price、knight_price 是 Price 数组的 JSON 文本）
 */
public class Route_Lines {

    private String id;
    private String name;
    /**
     * The two lists are independent strings; either may be null or empty, and parsing one says
     * nothing about the other.
     */
    private String knight_share_price;
    private String knight_price;
    /**
     * Endpoints use lat and lng names, unlike latitude and longitude in OrderInfo and KnightsInfo,
     * so copying between these types cannot rely on matching names and must map each field by
     * hand.
     */
    private String sender_lat;
    private String sender_lng;
    private String reciever_lat;
    private String reciever_lng;
    /**
     * Addresses sit beside the coordinates with nothing keeping the two in agreement.
     */
    private String sender_address;
    private String reciever_address;

    public Route_Lines() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKnight_share_price() {
        return knight_share_price;
    }

    public void setKnight_share_price(String knight_share_price) {
        this.knight_share_price = knight_share_price;
    }

    public String getKnight_price() {
        return knight_price;
    }

    public void setKnight_price(String knight_price) {
        this.knight_price = knight_price;
    }

    public String getSender_lat() {
        return sender_lat;
    }

    public void setSender_lat(String sender_lat) {
        this.sender_lat = sender_lat;
    }

    public String getSender_lng() {
        return sender_lng;
    }

    public void setSender_lng(String sender_lng) {
        this.sender_lng = sender_lng;
    }

    public String getReciever_lat() {
        return reciever_lat;
    }

    public void setReciever_lat(String reciever_lat) {
        this.reciever_lat = reciever_lat;
    }

    public String getReciever_lng() {
        return reciever_lng;
    }

    public void setReciever_lng(String reciever_lng) {
        this.reciever_lng = reciever_lng;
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
}
