/*
 * List of bargain products as parsed; each item keeps every value, prices and counts included, as
 * a raw string.
 */
package com.dorronor.mall.model;

import java.util.List;

public class BargainProductBean {
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String product_id;
        public String title;
        public String photo;
        public String price;
        public String views;
        public String commission;
        public String is_new;
    }
}
