/*
 * Models a comment listing for one shop as four header Strings plus a list of ItemsBean entries,
 * each entry one comment with its author, score, text and photos. Both levels are plain holders
 * with getters and setters and no logic. Nothing checks that an entry's shop_id matches the
 * header's shop_id, or that any value is well formed. Unset fields, including items, stay null.
 */
package com.dorronor.mall.model;

import java.util.List;

public class YpCommentBean {

    private String module;
    private String shop_id;
    private String status;
    private String title;

    /**
     * items is null until setItems is called, and an empty list and a null list are different
     * states for any caller iterating it.
     */
    private List<ItemsBean> items;

    /**
     * Returns the stored list itself, so changes made through the result alter this bean.
     */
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
     * This is a static nested class, so it can be created without an outer instance. Its full name
     * is YpCommentBean.ItemsBean, which keeps it apart from the same-named nested classes in the
     * other Yp beans.
     */
    public static class ItemsBean {
        private String comment_id;
        private String uid;
        private String order_id;
        private String shop_id;
        private String product_id;
        /**
         * score and zan are text, so parse them before any arithmetic or sorting. Compared as
         * Strings, "10" sorts before "9".
         */
        private String score;
        private String title;
        private String content;
        /**
         * photo is a single String while photos is a list, and nothing here keeps the two in step
         * or ties either of them to have_photo.
         */
        private String photo;
        private String have_photo;
        /**
         * dateline is kept as a String and is not converted to a date here.
         */
        private String dateline;
        private String reply;
        private String zan;
        private String nickname;
        private String face;
        private String stock_name;
        private List<String> photos;

        public String getComment_id() {
            return comment_id;
        }

        public String getUid() {
            return uid;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPhoto() {
            return photo;
        }

        public String getHave_photo() {
            return have_photo;
        }

        public String getDateline() {
            return dateline;
        }

        public String getReply() {
            return reply;
        }

        public String getZan() {
            return zan;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public String getStock_name() {
            return stock_name;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setHave_photo(String have_photo) {
            this.have_photo = have_photo;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }
    }
}
