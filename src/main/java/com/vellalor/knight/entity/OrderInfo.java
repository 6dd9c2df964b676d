/*
 * Carries one order's data as plain String fields: ids and flags, sender and receiver contacts and
 * coordinates, purchase details, goods and weights, charges, times, payment type and photos. Each
 * getter returns exactly what its setter stored, with no parsing, defaults or checks, so null
 * means the value was never set. With a bean-based JSON library such as the fastjson used in
 * PointForDriver, property names follow these getters, so renaming one changes the key it maps to.
 */
package com.vellalor.knight.entity;

/**
 * 订单
 */
public class OrderInfo {

    /**
     * The id is text, so two orders are compared with equals, not ==.
     */
    private String id;
    private String order_type;
    /**
     * Status and the flag fields below are Strings, not enums or booleans, so checks against them
     * are text comparisons and a null value matches nothing.
     */
    private String status;
    private String is_share_order;
    private String is_handle;
    /**
     * Shares its name and type with UserInfo.knight_id, so matching an order to the signed-in
     * knight is a String equals.
     */
    private String knight_id;
    private String sender_address;
    private String sender_phone;
    /**
     * Coordinates are text; code needing numbers must parse them and handle null or malformed
     * values, as GeoMapUtil.distanceOf does for KnightsInfo by catching both exceptions.
     */
    private String sender_latitude;
    private String sender_longitude;
    /**
     * The reciever spelling is shared by the field, getter and setter and also appears in
     * Route_Lines and OrderPoolBean, so a rename has to change all of them together.
     */
    private String reciever_address;
    private String reciever_phone;
    private String reciever_latitude;
    private String reciever_longitude;
    private String buy_address;
    private String list_address;
    private String list_content;
    private String list_phone;
    private String good_name;
    /**
     * good_weight and real_weight are two separate values; nothing here compares them or picks
     * one.
     */
    private String good_weight;
    private String real_weight;
    private String good_charge;
    private String remark;
    private String distance;
    /**
     * The charges and subtotal stay as text, so no rounding or summing happens here; arithmetic
     * needs parsing first, and Double.parseDouble throws on null or empty text.
     */
    private String knight_charge;
    private String weight_charge;
    private String remote_charge;
    private String subtotal;
    /**
     * Times are kept as raw text in whatever format they were set with.
     */
    private String start_time;
    private String created_at;
    private String house_number;
    private String pay_type;
    /**
     * A single String, so several pictures have to be packed into it, as UpPhotoActivity does when
     * it joins Uri text with commas for its own result.
     */
    private String photos;

    public OrderInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_share_order() {
        return is_share_order;
    }

    public void setIs_share_order(String is_share_order) {
        this.is_share_order = is_share_order;
    }

    public String getIs_handle() {
        return is_handle;
    }

    public void setIs_handle(String is_handle) {
        this.is_handle = is_handle;
    }

    public String getKnight_id() {
        return knight_id;
    }

    public void setKnight_id(String knight_id) {
        this.knight_id = knight_id;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public String getSender_phone() {
        return sender_phone;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public String getSender_latitude() {
        return sender_latitude;
    }

    public void setSender_latitude(String sender_latitude) {
        this.sender_latitude = sender_latitude;
    }

    public String getSender_longitude() {
        return sender_longitude;
    }

    public void setSender_longitude(String sender_longitude) {
        this.sender_longitude = sender_longitude;
    }

    public String getReciever_address() {
        return reciever_address;
    }

    public void setReciever_address(String reciever_address) {
        this.reciever_address = reciever_address;
    }

    public String getReciever_phone() {
        return reciever_phone;
    }

    public void setReciever_phone(String reciever_phone) {
        this.reciever_phone = reciever_phone;
    }

    public String getReciever_latitude() {
        return reciever_latitude;
    }

    public void setReciever_latitude(String reciever_latitude) {
        this.reciever_latitude = reciever_latitude;
    }

    public String getReciever_longitude() {
        return reciever_longitude;
    }

    public void setReciever_longitude(String reciever_longitude) {
        this.reciever_longitude = reciever_longitude;
    }

    public String getBuy_address() {
        return buy_address;
    }

    public void setBuy_address(String buy_address) {
        this.buy_address = buy_address;
    }

    public String getList_address() {
        return list_address;
    }

    public void setList_address(String list_address) {
        this.list_address = list_address;
    }

    public String getList_content() {
        return list_content;
    }

    public void setList_content(String list_content) {
        this.list_content = list_content;
    }

    public String getList_phone() {
        return list_phone;
    }

    public void setList_phone(String list_phone) {
        this.list_phone = list_phone;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getGood_weight() {
        return good_weight;
    }

    public void setGood_weight(String good_weight) {
        this.good_weight = good_weight;
    }

    public String getReal_weight() {
        return real_weight;
    }

    public void setReal_weight(String real_weight) {
        this.real_weight = real_weight;
    }

    public String getGood_charge() {
        return good_charge;
    }

    public void setGood_charge(String good_charge) {
        this.good_charge = good_charge;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getKnight_charge() {
        return knight_charge;
    }

    public void setKnight_charge(String knight_charge) {
        this.knight_charge = knight_charge;
    }

    public String getWeight_charge() {
        return weight_charge;
    }

    public void setWeight_charge(String weight_charge) {
        this.weight_charge = weight_charge;
    }

    public String getRemote_charge() {
        return remote_charge;
    }

    public void setRemote_charge(String remote_charge) {
        this.remote_charge = remote_charge;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }
}
