/*
 * Holds one product with its specs and option lists. Prices and flags stay strings for callers to
 * parse, while sale_sku and start_selling are ints, both on the product and on each spec.
 */
package com.dorronor.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of client/waimai/product/detail: one product of a shop.
 */
public class Data_WaiMai_ShopDetail implements Serializable {
    public DetailEntity detail;

    /**
     * ShopDetail's category type uses this same class for its products, so a shop's menu and this
     * response share one product shape.
     */
    public static class DetailEntity implements Serializable {
        public String product_id;
        public String shop_id;
        public String cate_id;
        public String cat_id;
        public String cate_str;
        public String title;
        public String photo;
        public String intro;
        public String unit;
        public String price;
        public String oldprice;
        public String diffprice;
        public String package_price;
        public String is_spec;
        public String is_must;
        public String is_discount;
        public String is_half;
        public String halflabel;
        public String disclabel;
        public String quotalabel;
        public String chucan_time_label;
        public String sales;
        public String good;
        public int sale_sku;
        public int start_selling;
        /**
         * Each spec repeats the product's price, discount, package price and count fields with its
         * own values.
         */
        public List<SpecsEntity> specs;
        public List<SpecificationEntity> specification;

        public static class SpecsEntity implements Serializable {
            public String spec_id;
            public String spec_name;
            public String spec_photo;
            public String price;
            public String oldprice;
            public String diffprice;
            public String package_price;
            public String is_discount;
            public int sale_sku;
            public int start_selling;
        }

        public static class SpecificationEntity implements Serializable {
            public String key;
            /**
             * One key paired with a plain String array of values, not a List like the other
             * collections here.
             */
            public String[] val;
        }
    }
}
