/*
 * Models a rush-buy listing for one shop, with the same header fields as the other Yp beans and a
 * list of ItemsBean product entries. Its entries hold huodong_stock where the group-buy entries
 * have stock, views, commission and member. Like the rest, they are plain text holders with no
 * logic, and unset values stay null.
 */
package com.dorronor.mall.model;

import java.util.List;

public class YpRushBuyBean {

    private String module;
    private String shop_id;
    private String status;
    private String title;

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getModule() {
        return module;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This class is distinct from YpGroupBuyBean.ItemsBean despite the shared name and several
     * shared fields, so a list of one cannot be assigned to the other.
     */
    public static class ItemsBean {
        private String product_id;
        private String title;
        private String photo;
        private String huodong_price;
        /**
         * huodong_stock is text, so parse it before testing for sold out. The String "0" is not
         * empty and would pass an isEmpty check.
         */
        private String huodong_stock;
        private String max_price;

        public String getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getHuodong_price() {
            return huodong_price;
        }

        public String getHuodong_stock() {
            return huodong_stock;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setHuodong_price(String huodong_price) {
            this.huodong_price = huodong_price;
        }

        public void setHuodong_stock(String huodong_stock) {
            this.huodong_stock = huodong_stock;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }
    }
}
