/*
 * Holds one module record: a button value, a style block under the JSON key new, a title block, a
 * list of content entries pairing a photo with a product_id, and a list of product items. Gson's
 * SerializedName maps the keys default and new, both Java keywords, onto defaultX and newX. Every
 * value is a String or a nested bean with plain accessors and no checks.
 */
package com.dorronor.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HpBargainBean {

    private String button;
    /**
     * Keyword field names cannot be declared, so the annotations on defaultX and newX carry the
     * real JSON keys. Removing either annotation leaves that value null after parsing.
     */
    @SerializedName("default")
    private String defaultX;
    private String module;

    @SerializedName("new")
    private NewBean newX;

    private TitleBean title;

    /**
     * content and items are two separate lists. Content entries hold only a photo and a
     * product_id, while items hold fuller product rows, and nothing links an entry in one list to
     * the other.
     */
    private List<ContentBean> content;

    private List<ItemsBean> items;

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public NewBean getNewX() {
        return newX;
    }

    public void setNewX(NewBean newX) {
        this.newX = newX;
    }

    public TitleBean getTitle() {
        return title;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * NewBean carries only a style and a color String, read through getNewX.
     */
    public static class NewBean {
        private String style;
        private String color;

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * This TitleBean has advlink, photo and style, unlike the TitleBean in HpActivityBean, so the
     * two are not interchangeable despite the shared name.
     */
    public static class TitleBean {
        private String advlink;
        private String photo;
        private String style;

        public String getAdvlink() {
            return advlink;
        }

        public void setAdvlink(String advlink) {
            this.advlink = advlink;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }

    /**
     * Each ContentBean pairs one photo with one product_id, both Strings, with no check that
     * either is present.
     */
    public static class ContentBean {
        private String photo;
        private String product_id;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }

    /**
     * ItemsBean keeps huodong_price, max_price, number and the other values as Strings. A caller
     * computing, say, a price difference must parse both values and handle null.
     */
    public static class ItemsBean {
        private String huodong_price;
        private String commission;
        private String product_id;
        private String photo;
        private String title;
        private String max_price;
        private String views;
        private String is_new;
        private String number;

        public String getHuodong_price() {
            return huodong_price;
        }

        public void setHuodong_price(String huodong_price) {
            this.huodong_price = huodong_price;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getIs_new() {
            return is_new;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
