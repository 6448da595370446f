/*
 * Holds adv_id, title, shop_id and photo strings, plus a list of
 * Data_WaiMai_ShopDetail.DetailEntity items, a type reused from the common model package rather
 * than one defined here. The getter returns the stored list directly, so changes a caller makes to
 * it show through this object, and it is null until set.
 */
package com.dorronor.waimai.model;

import com.dorronor.common.model.Data_WaiMai_ShopDetail;

import java.util.List;

public class ShopAdInfoBean {

    private String adv_id;
    private String title;
    private String shop_id;
    private String photo;
    private List<Data_WaiMai_ShopDetail.DetailEntity> items;

    public String getAdv_id() {
        return adv_id;
    }

    public String getTitle() {
        return title;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getPhoto() {
        return photo;
    }

    public List<Data_WaiMai_ShopDetail.DetailEntity> getItems() {
        return items;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setItems(List<Data_WaiMai_ShopDetail.DetailEntity> items) {
        this.items = items;
    }
}
