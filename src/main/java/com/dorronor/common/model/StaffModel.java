/*
 * Holds a courier's fields as private strings readable only through same-named getters. There are
 * no setters, so nothing outside this class can change them once they are set.
 */
package com.dorronor.common.model;

import java.io.Serializable;

/**
 * Courier of an order; staff_id "0" when none is assigned.
 */
public class StaffModel implements Serializable {
    private String staff_id;
    private String name;
    private String mobile;
    private String face;
    /**
     * lat and lng are strings and must be parsed before use as coordinates.
     */
    private String lat;
    private String lng;
    private String link;

    public String getStaff_id() {
        return staff_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFace() {
        return face;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLink() {
        return link;
    }
}
