/*
 * Holds the recommended goods of a shop page: shop id, title and entries with price and max_price.
 */
package com.dorronor.mall.model;

import java.util.List;

public class YpRecommendBean {
    public String shop_id;
    public String title;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String product_id;
        public String title;
        public String photo;
        public String price;
        public String max_price;
    }
}
