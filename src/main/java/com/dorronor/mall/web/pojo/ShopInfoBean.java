/*
 * Carries a shop id and a product id. It shares its simple name with
 * com.dorronor.mall.model.ShopInfoBean, so imports must pick the right package.
 */
package com.dorronor.mall.web.pojo;

public class ShopInfoBean {
    public String shop_id;
    public String product_id;
}
