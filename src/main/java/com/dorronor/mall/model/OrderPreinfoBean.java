/*
 * Groups an address, one product, one shop, the coupon and hongbao selections with their item
 * lists, freight and two totals into one mutable object. The outer bean holds plain references to
 * one AddrBean, one ProductBean and one ShopBean, and two lists of CouponsBean and HongbaoBean
 * entries. Every scalar value is kept as the text it was set with, so any arithmetic on freight,
 * totals or prices has to parse it first. No method checks, converts or derives anything: each
 * getter returns exactly what its setter last stored, or null if that setter was never called.
 */
package com.dorronor.mall.model;

import java.util.List;

/**
 * Setters can be called in any order and any number of times; a later call simply replaces the
 * earlier value, and no field depends on another.
 */
public class OrderPreinfoBean {
    /**
     * The nested address object is shared by reference, so edits made to the AddrBean returned by
     * getAddr show up in this bean as well.
     */
    private AddrBean addr;
    /**
     * coupon and coupon_id are independent fields. Setting one leaves the other unchanged, and
     * nothing here ties coupon_id to an entry of coupon_items, so callers that change a selection
     * keep them consistent themselves.
     */
    private String coupon;
    private String coupon_id;
    /**
     * The setter stores the caller's list itself and the getter hands back that same list. Changes
     * made through either side are seen by every holder of the reference, and a null list stays
     * null rather than becoming empty.
     */
    private List<CouponsBean> coupon_items;
    /**
     * Freight is text and is not added into total or total_price here. Changing it leaves both
     * totals as they were.
     */
    private String freight;
    private String group_id;
    /**
     * hongbao and hongbao_id follow the same pattern as the coupon pair: each is set on its own,
     * and neither is checked against hongbao_items.
     */
    private String hongbao;
    private String hongbao_id;
    private List<HongbaoBean> hongbao_items;
    private ProductBean product;
    private ShopBean shop;
    /**
     * total and total_price are two separate strings with no relation enforced between them.
     * Neither one is recomputed when freight, coupon, hongbao or the product changes.
     */
    private String total;
    private String total_price;

    /**
     * Returns the stored AddrBean, or null before setAddr has been called, so callers reading
     * address fields should check for null first.
     */
    public AddrBean getAddr() {
        return addr;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public List<CouponsBean> getCoupon_items() {
        return coupon_items;
    }

    public String getFreight() {
        return freight;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getHongbao() {
        return hongbao;
    }

    public String getHongbao_id() {
        return hongbao_id;
    }

    public List<HongbaoBean> getHongbao_items() {
        return hongbao_items;
    }

    public ProductBean getProduct() {
        return product;
    }

    public ShopBean getShop() {
        return shop;
    }

    public String getTotal() {
        return total;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setAddr(AddrBean addr) {
        this.addr = addr;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    /**
     * A list passed here can later be modified by the caller, and the bean's view changes with it
     * because only the reference is stored.
     */
    public void setCoupon_items(List<CouponsBean> coupon_items) {
        this.coupon_items = coupon_items;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setHongbao(String hongbao) {
        this.hongbao = hongbao;
    }

    public void setHongbao_id(String hongbao_id) {
        this.hongbao_id = hongbao_id;
    }

    public void setHongbao_items(List<HongbaoBean> hongbao_items) {
        this.hongbao_items = hongbao_items;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }


    /**
     * An address record in which every field, including the coordinates and the is_default flag,
     * is a string. Callers convert values and handle null or malformed text themselves.
     */
    public static class AddrBean {
        private String addr;
        private String addr_id;
        private String area_id;
        private String city_id;
        private String contact;
        private String dateline;
        private String house;
        /**
         * is_default is text rather than a boolean, so it has to be compared against whatever text
         * the data uses. An unset value is null, not false.
         */
        private String is_default;
        /**
         * lat and lng are separate strings. Code that needs a numeric coordinate must parse both
         * values and cope with either one being null or unparseable.
         */
        private String lat;
        private String lng;
        private String mobile;
        private String province_id;
        private String type;
        private String uid;

        public String getAddr() {
            return addr;
        }

        public String getAddr_id() {
            return addr_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getContact() {
            return contact;
        }

        public String getDateline() {
            return dateline;
        }

        public String getHouse() {
            return house;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAddr_id(String addr_id) {
            this.addr_id = addr_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Holds one product line. price, number, total_price and all_product_price are stored
     * separately and are never computed from each other: with price "10" and number "3",
     * total_price stays whatever was last set, not "30".
     */
    public static class ProductBean {
        private String all_product_price;
        private String huodong_type;
        /**
         * number is text, so a quantity check or increment needs a parse, and a null or empty
         * value has to be handled before that.
         */
        private String number;
        private String order_pei_type;
        private String pei_type;
        private String photo;
        private String price;
        private String product_id;
        private String stock_name;
        private String title;
        private String total_price;

        public String getAll_product_price() {
            return all_product_price;
        }

        public String getHuodong_type() {
            return huodong_type;
        }

        public String getNumber() {
            return number;
        }

        public String getOrder_pei_type() {
            return order_pei_type;
        }

        public String getPei_type() {
            return pei_type;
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

        public String getStock_name() {
            return stock_name;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setAll_product_price(String all_product_price) {
            this.all_product_price = all_product_price;
        }

        public void setHuodong_type(String huodong_type) {
            this.huodong_type = huodong_type;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrder_pei_type(String order_pei_type) {
            this.order_pei_type = order_pei_type;
        }

        public void setPei_type(String pei_type) {
            this.pei_type = pei_type;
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

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }
    }

    /**
     * A shop record with four string fields. It is independent of AddrBean, even though both have
     * an addr field.
     */
    public static class ShopBean {
        private String addr;
        private String logo;
        private String shop_id;
        private String title;

        public String getAddr() {
            return addr;
        }

        public String getLogo() {
            return logo;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
