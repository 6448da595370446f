/*
 * Models a group-buy listing for one shop as header Strings and a list of ItemsBean product
 * entries. The entries carry prices, stock, views, commission and a member list, all as text or a
 * list of text. Nothing here computes or checks these values, and any unset field stays null.
 */
package com.dorronor.mall.model;

import java.util.List;

public class YpGroupBuyBean {

    private String module;
    private String shop_id;
    private String status;
    private String title;

    /**
     * items is null until setItems runs, and getItems hands back that same list rather than a
     * copy.
     */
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

    public static class ItemsBean {
        private String product_id;
        private String title;
        private String photo;
        /**
         * huodong_price and max_price are both text, and nothing here relates the two. To show the
         * gap between them, parse both first: "99.00" and "129.00" as BigDecimal give a difference
         * of 30.00.
         */
        private String huodong_price;
        private String max_price;
        private String stock;
        private String views;
        private String commission;
        /**
         * member is a list of Strings that stays null until setMember is called. Its size is not
         * tied to stock or to any other field.
         */
        private List<String> member;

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

        public String getMax_price() {
            return max_price;
        }

        public String getStock() {
            return stock;
        }

        public String getViews() {
            return views;
        }

        public String getCommission() {
            return commission;
        }

        public List<String> getMember() {
            return member;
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

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        /**
         * Stores the given list reference without copying it.
         */
        public void setMember(List<String> member) {
            this.member = member;
        }
    }
}
