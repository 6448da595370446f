package com.dorronor.waimai.model;

/**
 * One entry of a service grid: picture and title.
 */
public class Items {
    /**
     * Public fields set by deserialisation; either may be null when absent.
     */
    public String title;
    public String images;
}
