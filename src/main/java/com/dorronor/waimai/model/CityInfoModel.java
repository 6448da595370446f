package com.dorronor.waimai.model;

/**
 * The city the server serves, as the footer config names it.
 */
public class CityInfoModel {
    /**
     * Filled only by deserialisation; with no setters, a field stays null when the answer omits
     * it.
     */
    private String city_id;
    private String city_name;
    private String city_code;

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCity_code() {
        return city_code;
    }
}
