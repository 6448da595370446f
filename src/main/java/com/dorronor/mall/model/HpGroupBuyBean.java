/*
 * Describes a home-page section that Gson fills from one JSON object: section styling (button,
 * module, defaultX, NewBean), a TitleBean header, a short content list of photo and product_id
 * pairs, and an items list of fuller product records. Every leaf value, prices and counts
 * included, is kept as a String, so arithmetic or comparison needs the caller to parse it first
 * and to cope with null or non-numeric text. Lists are null when their key is absent and empty
 * only when the JSON holds an empty array.
 */
package com.dorronor.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HpGroupBuyBean {
    private String button;
    /**
     * Holds only photo and product_id per entry, unlike items, which carries the full ItemsBean
     * record; the two lists are parsed independently and nothing here keeps them aligned.
     */
    private List<ContentBean> content;
    @SerializedName("default")
    private String defaultX;
    private List<ItemsBean> items;
    private String module;
    /**
     * Maps the JSON key new, a Java keyword, onto newX.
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
     * Returns the live list, not a copy; null when items was absent from the JSON.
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
     * The nested classes are static, so Gson can create them without an outer instance; the same
     * short names recur across the Hp beans as separate types, so references must name the outer
     * class, as in HpGroupBuyBean.ContentBean.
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
     * One product row; numeric-looking fields such as huodong_price, max_price, stock, views and
     * commission stay as text. Gson's String adapter also accepts JSON numbers, so a price sent as
     * 12.5 arrives as "12.5", and a blank or absent value arrives as empty text or null, not as 0.
     */
    public static class ItemsBean {
        private String commission;
        private String huodong_price;
        private String is_new;
        private String max_price;
        /**
         * Gson reads the element type String from the field's generic signature, so a JSON array
         * of strings fills it, while an array of objects here makes parsing fail with a syntax
         * error.
         */
        private List<String> member;
        private String photo;
        private String product_id;
        private String stock;
        private String title;
        private String views;

        public String getCommission() {
            return commission;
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

        public List<String> getMember() {
            return member;
        }

        public String getPhoto() {
            return photo;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getStock() {
            return stock;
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

        public void setHuodong_price(String huodong_price) {
            this.huodong_price = huodong_price;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public void setMember(List<String> member) {
            this.member = member;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }
}
