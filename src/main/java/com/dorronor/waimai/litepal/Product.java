/*
 * LitePal model holding a title, goodInfo and shopId with plain accessors; extending DataSupport
 * maps these fields to table columns and supplies save and query methods.
 */
package com.dorronor.waimai.litepal;

import org.litepal.crud.DataSupport;

public class Product extends DataSupport {

    private String title;
    private String goodInfo;
    private String shopId;

    public String getGoodInfo() {
        return goodInfo;
    }
    public String getShopId() {
        return shopId;
    }


    public String getTitle() {
        return title;
    }

    public void setGoodInfo(String goodInfo) {
        this.goodInfo = goodInfo;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
