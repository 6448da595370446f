/*
 * Holds a shop's id, name, logo, two phone numbers and position for display; nothing in the class
 * assigns its private fields, so only reflective writes can fill them, otherwise they stay null.
 */
package com.dorronor.common.model;

import java.io.Serializable;

/**
 * Shop part of an order detail.
 */
public class WaimaiModel implements Serializable {
    private String shop_id;
    private String title;
    private String logo;
    private String phone;
    private String spare_phone;
    /**
     * Coordinates stay strings; parsing them is left to callers.
     */
    private String lat;
    private String lng;

    public String getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getSpare_phone() {
        return spare_phone;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
