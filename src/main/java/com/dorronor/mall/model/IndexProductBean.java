/*
 * Holds a list of goods items for a product list. Each item carries both min_price and max_price
 * as strings.
 */
package com.dorronor.mall.model;

import java.util.List;

public class IndexProductBean {
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String product_id;
        public String true_type;
        public String title;
        public String photo;
        public String is_new;
        public String huodong_type;
        public String huodong_price;
        /**
         * min_price together with max_price gives a price range. GoodsBean's item has only
         * max_price.
         */
        public String min_price;
        public String max_price;
        public String views;
        public String commission;
    }
}
