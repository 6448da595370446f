/*
 * Pairs a Shop with its list of Commodity products. The constructor takes both values and neither
 * checks them for null nor copies them.
 */
package com.dorronor.waimai.model;

import com.dorronor.waimai.litepal.Commodity;
import com.dorronor.waimai.litepal.Shop;

import java.util.List;

/**
 * 购物车中的订单信息
 */

public class ShopCarInfoBean {

    private Shop shop;
    private List<Commodity> products;

    public ShopCarInfoBean(Shop shop, List<Commodity> products) {
        this.shop = shop;
        this.products = products;
    }

    public List<Commodity> getProducts() {
        return products;
    }

    public Shop getShop() {
        return shop;
    }

    public void setProducts(List<Commodity> products) {
        this.products = products;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }
}
