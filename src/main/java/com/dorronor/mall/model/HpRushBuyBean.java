/*
 * Holds the rush-buy goods list, with stock and huodong_ltime kept as strings.
 */
package com.dorronor.mall.model;

import java.io.Serializable;
import java.util.List;

public class HpRushBuyBean implements Serializable {
    public List<ItemsBean> items;

    /**
     * Also Serializable, because serializing the outer bean writes every element of items too.
     */
    public static class ItemsBean implements Serializable {
        public String product_id;
        public String title;
        public String photo;
        public String is_new;
        public String views;
        public String commission;
        public String huodong_price;
        public String max_price;
        public String huodong_ltime;
        public String huodong_stock;
    }
}
