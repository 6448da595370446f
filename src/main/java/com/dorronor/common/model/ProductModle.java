/*
 * Carries one product record as a Serializable bean, with private fields, matching getters and
 * setters, and a nested key/val type for its specification entries. Most fields are strings,
 * including prices and ids, so nothing here parses, validates or computes, and three counters are
 * ints. The nested type also implements Serializable so the specification list can travel with the
 * object. No serialVersionUID is declared, so Java derives one from the class shape, and changing
 * the fields alters it.
 */
package com.dorronor.common.model;

import java.io.Serializable;
import java.util.List;

public class ProductModle implements Serializable {


    /**
     * product_id : 103
     * product_name : 重庆小面
     * product_photo : /dorronor/common/upload/3235629b04da0324b1e6391eb0f0dbce.png
     * product_price : 0
     * product_number : 991
     * pingjia : 0.00
     * product_oldprice : 0
     * product_prices : 10
     * product_oldprices : 0
     * sale_sku : 0
     * start_selling : 0
     * cate_id : 22
     * huodong_id : 1
     * huangou_id : 0
     * is_must : 0
     * cate_str : 套餐/加工菜
     * package_price : 0
     * spec_id : 0
     * specification : [{"key":"辣度","val":"微辣"},{"key":"类别","val":"干面"}]
     * is_discount : 2
     * is_half : 1
     */

    private String product_id;
    private String product_name;
    private String product_photo;
    /**
     * Price values are held as text exactly as set, so callers must parse them, and an unset price
     * stays null rather than 0.
     */
    private String product_price;
    /**
     * Unlike the string fields, this and the other two int counters default to 0 when never set,
     * so a missing value cannot be told apart from a real zero.
     */
    private int product_number;
    private String pingjia;
    private String product_oldprice;
    private String product_prices;
    private String product_oldprices;
    private int sale_sku;
    private int start_selling;
    private String cate_id;
    private String huodong_id;
    private String huangou_id;
    /**
     * This and the other is_ fields are strings, so callers compare them with equals against their
     * text values, because == on strings compares references.
     */
    private String is_must;
    private String cate_str;
    private String package_price;
    private String spec_id;
    private String is_discount;
    //是否允许提交半成品
    private String is_half;
    /**
     * May be null when never set, and each entry is one key/val pair.
     */
    private List<SpecificationEntity> specification;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_photo() {
        return product_photo;
    }

    public void setProduct_photo(String product_photo) {
        this.product_photo = product_photo;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public int getProduct_number() {
        return product_number;
    }

    public void setProduct_number(int product_number) {
        this.product_number = product_number;
    }

    public String getPingjia() {
        return pingjia;
    }

    public void setPingjia(String pingjia) {
        this.pingjia = pingjia;
    }

    public String getProduct_oldprice() {
        return product_oldprice;
    }

    public void setProduct_oldprice(String product_oldprice) {
        this.product_oldprice = product_oldprice;
    }

    public String getProduct_prices() {
        return product_prices;
    }

    public void setProduct_prices(String product_prices) {
        this.product_prices = product_prices;
    }

    public String getProduct_oldprices() {
        return product_oldprices;
    }

    public void setProduct_oldprices(String product_oldprices) {
        this.product_oldprices = product_oldprices;
    }

    public int getSale_sku() {
        return sale_sku;
    }

    public void setSale_sku(int sale_sku) {
        this.sale_sku = sale_sku;
    }

    public int getStart_selling() {
        return start_selling;
    }

    public void setStart_selling(int start_selling) {
        this.start_selling = start_selling;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getHuodong_id() {
        return huodong_id;
    }

    public void setHuodong_id(String huodong_id) {
        this.huodong_id = huodong_id;
    }

    public String getHuangou_id() {
        return huangou_id;
    }

    public void setHuangou_id(String huangou_id) {
        this.huangou_id = huangou_id;
    }

    public String getIs_must() {
        return is_must;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public String getCate_str() {
        return cate_str;
    }

    public void setCate_str(String cate_str) {
        this.cate_str = cate_str;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public String getIs_half() {
        return is_half;
    }

    public void setIs_half(String is_half) {
        this.is_half = is_half;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<SpecificationEntity> getSpecification() {
        return specification;
    }

    /**
     * Keeps the given reference rather than a copy, and for the product to serialize, the list
     * implementation and every element must be serializable.
     */
    public void setSpecification(List<SpecificationEntity> specification) {
        this.specification = specification;
    }

    /**
     * Static, so instances can be built without a surrounding product, and it implements
     * Serializable for the reason given on the list field.
     */
    public static class SpecificationEntity implements Serializable{
        /**
         * key : 辣度
         * val : 微辣
         */

        public String key;
        /**
         * Fields are public and set directly, with no accessors or checks, so either may be null.
         */
        public String val;


    }
}
