/*
 * Wraps a single ItemsBean that describes one product entry. That entry holds prices, a status
 * with a status label, shop and share details, the owner's userinfo and a list of faces. All
 * scalar values are strings, and nested objects and the faces list are held by reference, so edits
 * through a getter's result reach the stored object. No method validates or derives a value: each
 * getter returns what its setter last stored, or null if it was never set.
 */
package com.dorronor.mall.model;

import java.util.List;

/**
 * The outer bean has only the items field, so reading any detail goes through getItems, which
 * returns null until setItems is called.
 */
public class PintuanDetailInfoBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Every field is independent, and setting one never updates another. status and status_label,
     * for instance, can disagree if only one of them is changed.
     */
    public static class ItemsBean {
        /**
         * diff is kept as text and is not computed from any other field, such as a count of faces.
         */
        private String diff;
        /**
         * end_time is a string, so any countdown or comparison against the current time has to
         * parse it and handle null or malformed text first.
         */
        private String end_time;
        /**
         * huodong_price, max_price and price are three separate strings. No ordering between them,
         * such as max_price being at least price, is checked here.
         */
        private String huodong_price;
        private String max_price;
        private String photo;
        private String price;
        private String product_id;
        /**
         * share_info and share_link are set separately, and nothing links the link to the contents
         * of the ShareInfoBean.
         */
        private ShareInfoBean share_info;
        private String share_link;
        private String shop_id;
        private String shop_title;
        private String site_logo;
        private String status;
        private String status_label;
        private String stock_name;
        private String title;
        private String uid;
        /**
         * The nested UserinfoBean is shared by reference, and it is null until setUserinfo is
         * called.
         */
        private UserinfoBean userinfo;
        /**
         * faces holds plain strings. The list passed to setFaces is stored as given, so later
         * changes to it by the caller appear here. A null list stays null.
         */
        private List<String> faces;

        public String getDiff() {
            return diff;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getHuodong_price() {
            return huodong_price;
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

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_title() {
            return shop_title;
        }

        public String getSite_logo() {
            return site_logo;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_label() {
            return status_label;
        }

        public String getStock_name() {
            return stock_name;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setDiff(String diff) {
            this.diff = diff;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setHuodong_price(String huodong_price) {
            this.huodong_price = huodong_price;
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

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setShop_title(String shop_title) {
            this.shop_title = shop_title;
        }

        public void setSite_logo(String site_logo) {
            this.site_logo = site_logo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_label(String status_label) {
            this.status_label = status_label;
        }

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public List<String> getFaces() {
            return faces;
        }

        public void setFaces(List<String> faces) {
            this.faces = faces;
        }

        /**
         * Holds two strings, face and nickname, each returned exactly as it was set.
         */
        public static class UserinfoBean {
            private String face;
            private String nickname;

            public String getFace() {
                return face;
            }

            public String getNickname() {
                return nickname;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
