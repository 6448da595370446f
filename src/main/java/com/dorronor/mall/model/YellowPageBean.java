package com.dorronor.mall.model;

/**
 * Data of a shop's yellow page.
 */
public class YellowPageBean {
    public YellowShopBean shop;
    public WaiMaiBean waiMai;
    /** The page's modules by name, in the server's order. */
    public com.google.gson.internal.LinkedTreeMap<String, com.google.gson.JsonElement> config;

    /**
     * Only mj_title is read from the takeout part.
     */
    public static class WaiMaiBean {
        public String mj_title;
    }
}
