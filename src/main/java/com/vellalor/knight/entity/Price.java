/*
 * Holds one pricing entry as five Strings; the Route_Lines price fields hold lists of these as
 * JSON text. No arithmetic happens here.
 */
package com.vellalor.knight.entity;

/**
 * 价格：起步价 price 含 basic_weight 公斤，超出部分每公斤 weight_price
 */
public class Price {

    private String knight_type;
    /**
     * Text like every other field, so checking it means a String comparison.
     */
    private String is_current_price;
    /**
     * The three amounts are text; a reader must parse them before applying the rule in the class
     * comment, and Double.parseDouble throws on null or empty values.
     */
    private String price;
    private String basic_weight;
    private String weight_price;

    public Price() {
    }

    public String getKnight_type() {
        return knight_type;
    }

    public void setKnight_type(String knight_type) {
        this.knight_type = knight_type;
    }

    public String getIs_current_price() {
        return is_current_price;
    }

    public void setIs_current_price(String is_current_price) {
        this.is_current_price = is_current_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBasic_weight() {
        return basic_weight;
    }

    public void setBasic_weight(String basic_weight) {
        this.basic_weight = basic_weight;
    }

    public String getWeight_price() {
        return weight_price;
    }

    public void setWeight_price(String weight_price) {
        this.weight_price = weight_price;
    }
}
