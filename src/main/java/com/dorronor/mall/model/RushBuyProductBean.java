/*
 * Wraps a list of ItemsBean entries, each holding product and huodong pricing, stock, view and
 * timing values as strings. The list is stored and returned by reference, so changes made through
 * getItems affect every holder of that list. Neither the outer bean nor the entries validate or
 * derive anything: each getter returns what its setter last stored, or null if it was never set.
 */
package com.dorronor.mall.model;

import java.util.List;

public class RushBuyProductBean {


    /**
     * A null list stays null rather than becoming empty, so callers iterating over the items check
     * for null first.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Stores the caller's list object itself. Later additions or removals by the caller are seen
     * here without calling the setter again.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Each field is independent. For example, setting huodong_price leaves price and max_price
     * unchanged, and no ordering between the three is enforced.
     */
    public static class ItemsBean {
        private String commission;
        private String dateline;
        private String huodong_id;
        /**
         * huodong_ltime and dateline are strings. Any time comparison has to parse them and handle
         * null or malformed text.
         */
        private String huodong_ltime;
        private String huodong_price;
        /**
         * huodong_stock is text, so decrementing or comparing it needs an integer parse. No lower
         * bound is enforced, so nothing prevents a stored value from being negative.
         */
        private String huodong_stock;
        /**
         * is_new is a text flag, not a boolean, and it is null when never set.
         */
        private String is_new;
        private String max_price;
        private String photo;
        private String price;
        private String product_id;
        private String title;
        /**
         * views is stored as text and never incremented here. Any count change has to go through
         * setViews with a new string.
         */
        private String views;

        public String getCommission() {
            return commission;
        }

        public String getDateline() {
            return dateline;
        }

        public String getHuodong_id() {
            return huodong_id;
        }

        public String getHuodong_ltime() {
            return huodong_ltime;
        }

        public String getHuodong_price() {
            return huodong_price;
        }

        public String getHuodong_stock() {
            return huodong_stock;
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

        public String getTitle() {
            return title;
        }

        public String getViews() {
            return views;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setHuodong_id(String huodong_id) {
            this.huodong_id = huodong_id;
        }

        public void setHuodong_ltime(String huodong_ltime) {
            this.huodong_ltime = huodong_ltime;
        }

        public void setHuodong_price(String huodong_price) {
            this.huodong_price = huodong_price;
        }

        public void setHuodong_stock(String huodong_stock) {
            this.huodong_stock = huodong_stock;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }
}
