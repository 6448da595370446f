/*
 * Holds the shop shown on a goods detail. Counts such as collects and products stay strings.
 */
package com.dorronor.mall.model;

import java.io.Serializable;

/**
 * Shop of a goods detail.
 */
public class ShopInfoBean implements Serializable {
    public String shop_id;
    public String title;
    public String logo;
    public String phone;
    public String collects;
    public String products;
}
