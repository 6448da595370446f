package com.dorronor.mall.model;

import java.util.List;

/**
 * Data of a bargain (cut price) order: the goods and who has cut so far.
 */
public class BargainDetailBean {
    public ProductInfoBean product_info;
    /**
     * No default list: this is null until filled.
     */
    public List<BargainUserInfoBean> userinfo;
    /**
     * Counts and prices stay strings as received; callers convert them.
     */
    public String cut_number;
    public String cut_price;
    public String number;

    public static class ProductInfoBean {
        public String photo;
        public String title;
        public String yu_price;
        public String price;
    }
}
