/*
 * Wraps a list of product entries. The outer bean holds only the items list, and each ItemsBean
 * carries one product's identifiers, prices, counters and a list of group_face Strings. Every
 * value is a String or a list of Strings with plain accessors.
 */
package com.dorronor.mall.model;

import java.util.List;

public class GroupBuyProductBean {

    /**
     * items is null until set. The setter stores the given list itself and the getter returns it,
     * so a caller that changes the list changes the bean.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Declared static, so an ItemsBean can be created without an enclosing GroupBuyProductBean
     * instance. Other beans nest their own ItemsBean types, so from outside refer to this one as
     * GroupBuyProductBean.ItemsBean.
     */
    public static class ItemsBean {

        private String commission;
        private String huodong_id;
        private String is_new;
        private String max_price;
        private String photo;
        private String price;
        private String product_id;
        private String sales;
        private String shop_id;
        private String title;
        /**
         * price, max_price and huodong_price are three separate Strings; nothing here compares or
         * parses them.
         */
        private String huodong_price;
        private String type;
        private String views;
        /**
         * group_face is a list of Strings kept by reference, and it stays null when never set.
         */
        private List<String> group_face;

        /**
         * All getters come first and all setters after; each pair reads or writes only its own
         * field.
         */
        public String getCommission() {
            return commission;
        }

        public List<String> getGroup_face() {
            return group_face;
        }

        public String getHuodong_id() {
            return huodong_id;
        }

        public String getHuodong_price() {
            return huodong_price;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getMax_price() {
            return max_price;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getSales() {
            return sales;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getViews() {
            return views;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setGroup_face(List<String> group_face) {
            this.group_face = group_face;
        }

        public void setHuodong_id(String huodong_id) {
            this.huodong_id = huodong_id;
        }

        public void setHuodong_price(String huodong_price) {
            this.huodong_price = huodong_price;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }
}
