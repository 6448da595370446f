/*
 * Models a product list section read by Gson from JSON: a module tag, a defaultX value and items,
 * each a RecommendProductBean with pricing, discount, quota, sale and rating strings plus a nested
 * ShopBean, which in turn holds a PeiTypeBean. ShopBean and PeiTypeBean are declared beside
 * RecommendProductBean rather than inside it, yet Gson resolves the shop and peiType fields to
 * them through their declared types, so the nesting of the JSON differs from the nesting of the
 * classes. Every leaf is a String, and absent keys leave null.
 */
package com.dorronor.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HpRecommendProduct {


    /**
     * The JSON key default is a Java keyword, so it is bound to defaultX here.
     */
    @SerializedName("default")
    private String defaultX;
    /**
     * Null when items is absent and empty when the JSON holds [], so callers iterating it need to
     * handle both.
     */
    private List<RecommendProductBean> items;
    private String module;

    public String getDefaultX() {
        return defaultX;
    }

    public List<RecommendProductBean> getItems() {
        return items;
    }

    public String getModule() {
        return module;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setItems(List<RecommendProductBean> items) {
        this.items = items;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * One product row. Numeric-looking values such as price, oldprice, discval and sales stay as
     * sent; Gson turns JSON numbers into their text, so oldprice 20 and price 15 arrive as "20"
     * and "15", and any arithmetic on them needs parsing first.
     */
    public static class RecommendProductBean {

        private String bad;
        private String cate_id;
        private String diffprice;
        private String disclabel;
        private String disctype;
        private String discval;
        private String good;
        private String huodong_id;
        /**
         * is_discount is a String, not a boolean, so a flag check compares text; when the key is
         * absent the value is null, and calling equals on it would throw NullPointerException.
         */
        private String is_discount;
        private String oldprice;
        private String photo;
        private String price;
        private String product_id;
        private String quota;
        private String quotalabel;
        private String sale_sku;
        private String sale_type;
        private String sales;
        /**
         * Holds a full ShopBean while shop_id is a separate top-level String; each is filled from
         * its own JSON key, so they can disagree or either can be null.
         */
        private ShopBean shop;
        private String shop_id;
        private String title;
        private String unit;

        public String getBad() {
            return bad;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getDiffprice() {
            return diffprice;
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

        public String getGood() {
            return good;
        }

        public String getHuodong_id() {
            return huodong_id;
        }

        public String getIs_discount() {
            return is_discount;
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

        public ShopBean getShop() {
            return shop;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public void setBad(String bad) {
            this.bad = bad;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setDiffprice(String diffprice) {
            this.diffprice = diffprice;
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

        public void setGood(String good) {
            this.good = good;
        }

        public void setHuodong_id(String huodong_id) {
            this.huodong_id = huodong_id;
        }

        public void setIs_discount(String is_discount) {
            this.is_discount = is_discount;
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

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Declared at the outer level but referenced only from RecommendProductBean.shop; static, so
     * Gson builds it with no enclosing instance. Its own shop_id is read apart from the item's
     * shop_id.
     */
    public static class ShopBean {
        private String freight;
        private String is_reduce_pei;
        /**
         * Matched to the JSON key peiType exactly, case included, under Gson's default naming; an
         * object there is parsed into PeiTypeBean, and an absent key leaves null.
         */
        private PeiTypeBean peiType;
        /**
         * The mixed-case name reduceEd_freight is the key Gson looks for, so the field must keep
         * this spelling to stay filled.
         */
        private String reduceEd_freight;
        private String shop_id;
        private String title;

        public String getFreight() {
            return freight;
        }

        public String getIs_reduce_pei() {
            return is_reduce_pei;
        }

        public PeiTypeBean getPeiType() {
            return peiType;
        }

        public String getReduceEd_freight() {
            return reduceEd_freight;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setIs_reduce_pei(String is_reduce_pei) {
            this.is_reduce_pei = is_reduce_pei;
        }

        public void setPeiType(PeiTypeBean peiType) {
            this.peiType = peiType;
        }

        public void setReduceEd_freight(String reduceEd_freight) {
            this.reduceEd_freight = reduceEd_freight;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Three display strings, color, line_color and label, read verbatim from the peiType object.
     */
    public static class PeiTypeBean {
        private String color;
        private String line_color;
        private String label;

        public String getColor() {
            return color;
        }

        public String getLine_color() {
            return line_color;
        }

        public String getLabel() {
            return label;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setLine_color(String line_color) {
            this.line_color = line_color;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
