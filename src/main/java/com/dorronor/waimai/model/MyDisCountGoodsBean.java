/*
 * Holds one block of discounted-goods data, filled by Gson, which binds JSON keys to fields of the
 * same name. The top-level object groups a ContentBean holding a list of product id strings, a
 * TitleBean with banner and advlink strings, three more strings, and a list of DiscountGoodsBean
 * entries. Each entry nests a ShopBean that carries only a title. Every scalar value, including
 * prices and counts, is kept as a String, and Gson leaves a field null when its key is absent, so
 * callers parse numbers themselves and check for null. No method does more than read or write one
 * field.
 */
package com.dorronor.waimai.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyDisCountGoodsBean {

    private ContentBean content;
    private TitleBean title;
    private String module;
    private String product;
    /**
     * The JSON key "default" is a Java keyword and cannot be a field name, so this annotation
     * binds that key to defaultX. The field can be renamed freely, but without the annotation the
     * "default" value would no longer reach it.
     */
    @SerializedName("default")
    private String defaultX;
    /**
     * Null when the key is missing from the input, so check it before iterating.
     */
    private List<DiscountGoodsBean> items;

    public ContentBean getContent() {
        return content;
    }

    public TitleBean getTitle() {
        return title;
    }

    public String getModule() {
        return module;
    }

    public String getProduct() {
        return product;
    }

    public String getDefaultX() {
        return defaultX;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this
     * object's data too.
     */
    public List<DiscountGoodsBean> getItems() {
        return items;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setItems(List<DiscountGoodsBean> items) {
        this.items = items;
    }

    /**
     * Wraps a single list of product ids, kept as strings in the same way as product_id on each
     * DiscountGoodsBean.
     */
    public static class ContentBean {

        /**
         * Gson's default naming binds this field to a key spelled exactly product_id. Renaming the
         * field breaks that binding unless a SerializedName annotation is added, as was done for
         * defaultX.
         */
        private List<String> product_id;

        public List<String> getProduct_id() {
            return product_id;
        }

        public void setProduct_id(List<String> product_id) {
            this.product_id = product_id;
        }
    }

    /**
     * Two independent strings; nothing here requires both banner and advlink to be present
     * together.
     */
    public static class TitleBean {

        private String banner;
        private String advlink;

        public String getBanner() {
            return banner;
        }

        public String getAdvlink() {
            return advlink;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setAdvlink(String advlink) {
            this.advlink = advlink;
        }
    }

    /**
     * One goods entry with twenty-two String fields and one nested ShopBean. Numeric-looking
     * values such as price, oldprice, diffprice, sales and quota must be parsed before any
     * arithmetic, and an empty or non-numeric value has to be handled by the caller.
     */
    public static class DiscountGoodsBean {

        private String bad;
        private String cate_id;
        private String good;
        private String oldprice;
        private String photo;
        private String price;
        private String product_id;
        private String quota;
        private String quotalabel;
        private String sale_sku;
        private String sale_type;
        private String sales;
        private String title;
        /**
         * This class does not check that shop_id agrees with the nested shop object; the two are
         * filled independently.
         */
        private String shop_id;
        private String diffprice;
        /**
         * Kept as a String rather than a boolean, so any test must compare its text.
         */
        private String is_discount;
        private String disclabel;
        private String disctype;
        private String discval;
        private String huodong_id;
        private String start_selling;
        private String unit;
        /**
         * Null when the entry's input has no shop object, so guard before calling getTitle on it.
         */
        private ShopBean shop;

        public String getBad() {
            return bad;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getGood() {
            return good;
        }

        public String getOldprice() {
            return oldprice;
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

        public String getQuota() {
            return quota;
        }

        public String getQuotalabel() {
            return quotalabel;
        }

        public String getSale_sku() {
            return sale_sku;
        }

        public String getSale_type() {
            return sale_type;
        }

        public String getSales() {
            return sales;
        }

        public String getTitle() {
            return title;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getDiffprice() {
            return diffprice;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public String getDisclabel() {
            return disclabel;
        }

        public String getDisctype() {
            return disctype;
        }

        public String getDiscval() {
            return discval;
        }

        public String getHuodong_id() {
            return huodong_id;
        }

        public String getStart_selling() {
            return start_selling;
        }

        public String getUnit() {
            return unit;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setBad(String bad) {
            this.bad = bad;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setGood(String good) {
            this.good = good;
        }

        public void setOldprice(String oldprice) {
            this.oldprice = oldprice;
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

        public void setQuota(String quota) {
            this.quota = quota;
        }

        public void setQuotalabel(String quotalabel) {
            this.quotalabel = quotalabel;
        }

        public void setSale_sku(String sale_sku) {
            this.sale_sku = sale_sku;
        }

        public void setSale_type(String sale_type) {
            this.sale_type = sale_type;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setDiffprice(String diffprice) {
            this.diffprice = diffprice;
        }

        public void setIs_discount(String is_discount) {
            this.is_discount = is_discount;
        }

        public void setDisclabel(String disclabel) {
            this.disclabel = disclabel;
        }

        public void setDisctype(String disctype) {
            this.disctype = disctype;
        }

        public void setDiscval(String discval) {
            this.discval = discval;
        }

        public void setHuodong_id(String huodong_id) {
            this.huodong_id = huodong_id;
        }

        public void setStart_selling(String start_selling) {
            this.start_selling = start_selling;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        /**
         * Holds only the shop's title; no other shop data comes through this object.
         */
        public static class ShopBean {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
