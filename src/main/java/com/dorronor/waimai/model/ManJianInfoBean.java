/*
 * Lists a shop's discount tiers. Each tier pairs the order amount to reach with the amount taken
 * off, both as strings. Both levels are Serializable, so the object can go into a Bundle or an
 * Intent.
 */
package com.dorronor.waimai.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop's "spend X, save Y" tiers.
 */
public class ManJianInfoBean implements Serializable {
    private ArrayList<ConfigBean> config;

    public ArrayList<ConfigBean> getConfig() {
        return config;
    }

    public static class ConfigBean implements Serializable {
        private String order_amount;
        private String coupon_amount;

        public String getOrder_amount() {
            return order_amount;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }
    }
}
