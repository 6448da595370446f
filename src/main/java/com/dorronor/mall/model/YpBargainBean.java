/*
 * Holds the bargain goods module of a shop page: the shop id, a title and its goods entries.
 */
package com.dorronor.mall.model;

import java.util.List;

public class YpBargainBean {
    public String shop_id;
    public String title;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String product_id;
        public String title;
        public String photo;
        public String views;
        /**
         * max_price and commission are kept as strings, with no parsing here.
         */
        public String max_price;
        public String commission;
    }
}
