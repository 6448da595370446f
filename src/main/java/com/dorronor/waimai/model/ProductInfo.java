package com.dorronor.waimai.model;

/**
 * A takeaway product shown in a list.
 */
public class ProductInfo {
    public String product_id;
    public String shop_id;
    public String title;
    public String photo;
    /**
     * Both prices are strings; parse them before computing a discount.
     */
    public String price;
    public String oldprice;
    public String good;
}
