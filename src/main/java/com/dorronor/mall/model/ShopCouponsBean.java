package com.dorronor.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons of a shop; receive_status "0" while the user has not taken one.
 */
public class ShopCouponsBean implements Serializable {
    public String title;
    public List<ItemsBean> items;

    /**
     * Unlike CouponsBean's items, these carry receive_status instead of is_canuse and reason.
     */
    public static class ItemsBean implements Serializable {
        public String coupon_id;
        public String title;
        public String order_amount;
        public String coupon_amount;
        public String ltime;
        public String receive_status;
    }
}
