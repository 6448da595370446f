/*
 * Holds a search answer grouped by shop: each shop entry carries its own details and tags, plus
 * its matching goods. All values are strings or lists of strings.
 */
package com.dorronor.mall.model;

import java.util.List;

/**
 * Mall search result: shops with their matching goods.
 */
public class SearchProductBean {
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String shop_id;
        public String title;
        public String logo;
        public String is_new;
        public String avg_score;
        public String views;
        public String yy_time;
        public String juli_label;
        public String have_waimai;
        public List<String> tags;
        /**
         * Only goods that belong to this shop entry. The list may be empty or missing if the shop
         * has no match.
         */
        public List<ProductsBean> products;

        /**
         * Carries min_price only, with no max_price, unlike the list item types elsewhere.
         */
        public static class ProductsBean {
            public String product_id;
            public String title;
            public String huodong_type;
            public String huodong_price;
            public String min_price;
        }
    }
}
