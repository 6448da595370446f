package com.dorronor.mall.model;

/**
 * Data of a shop's yellow page.
 */
public class YellowPageBean {
    public YellowShopBean shop;
    public WaiMaiBean waiMai;

    public static class WaiMaiBean {
        public String mj_title;
    }
}
