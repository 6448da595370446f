/*
 * Shares the layout of HpGroupBuyBean: section styling, a TitleBean header, a content list of
 * photo and product_id pairs, and an items list, except that its ItemsBean drops member and stock
 * and adds price, huodong_type and true_type. The nested classes are separate types from their
 * same-named twins in HpGroupBuyBean even where the fields match, so a row from one cannot go
 * where the other is expected without copying field by field. Gson fills all fields from JSON, and
 * missing keys stay null.
 */
package com.dorronor.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HpRecommendBean {
    private String button;
    private List<ContentBean> content;
    /**
     * Binds the JSON key default, a Java keyword, to defaultX; the annotation, not the field name,
     * decides which key is read.
     */
    @SerializedName("default")
    private String defaultX;
    private List<ItemsBean> items;
    private String module;
    /**
     * Same mapping for the key new, read into this file's own NewBean.
     */
    @SerializedName("new")
    private NewBean newX;
    private TitleBean title;

    public String getButton() {
        return button;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public String getDefaultX() {
        return defaultX;
    }

    /**
     * Returns the stored list itself; null when items was absent from the JSON.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public String getModule() {
        return module;
    }

    public NewBean getNewX() {
        return newX;
    }

    public TitleBean getTitle() {
        return title;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNewX(NewBean newX) {
        this.newX = newX;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    /**
     * Only photo and product_id, the same short form as HpGroupBuyBean.ContentBean but a separate
     * type.
     */
    public static class ContentBean {
        private String photo;
        private String product_id;

        public String getPhoto() {
            return photo;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }

    public static class NewBean {
        private String color;
        private String style;

        public String getColor() {
            return color;
        }

        public String getStyle() {
            return style;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }

    /**
     * Header fields advlink, photo and style, all plain Strings; a missing title object leaves
     * getTitle null rather than an empty TitleBean.
     */
    public static class TitleBean {
        private String advlink;
        private String photo;
        private String style;

        public String getAdvlink() {
            return advlink;
        }

        public String getPhoto() {
            return photo;
        }

        public String getStyle() {
            return style;
        }

        public void setAdvlink(String advlink) {
            this.advlink = advlink;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }

    /**
     * Holds price, max_price and huodong_price as separate Strings, and nothing here relates them,
     * so the caller decides which one to show. Gson's String adapter accepts JSON numbers, so a
     * price sent as 9.9 arrives as the text "9.9".
     */
    public static class ItemsBean {
        private String commission;
        private String huodong_price;
        private String huodong_type;
        private String is_new;
        private String max_price;
        private String photo;
        private String price;
        private String product_id;
        private String title;
        /**
         * true_type and huodong_type are plain Strings matched to their JSON keys by field name;
         * their values are not checked here.
         */
        private String true_type;
        private String views;

        public String getCommission() {
            return commission;
        }

        public String getHuodong_price() {
            return huodong_price;
        }

        public String getHuodong_type() {
            return huodong_type;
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

        public String getTrue_type() {
            return true_type;
        }

        public String getViews() {
            return views;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setHuodong_price(String huodong_price) {
            this.huodong_price = huodong_price;
        }

        public void setHuodong_type(String huodong_type) {
            this.huodong_type = huodong_type;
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

        public void setTrue_type(String true_type) {
            this.true_type = true_type;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }
}
