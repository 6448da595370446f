/*
 * Persistent cart entry: as a LitePal DataSupport model its fields map to table columns and an
 * instance is stored with save(). ShopCarHelper loads entries per shop_id and orderingPersonId
 * through CartRepository. It sums their count, totalPrice, oldTotalPrice and totalPackagePrice
 * into a cart summary, reads is_half and is_discount as "1" flags, and persists new entries
 * through copy(). Besides field access, the class adds only copy() and the derived
 * getOriginTotalPrice(). Implementing Serializable lets an instance pass through Java
 * serialization.
 */
package com.dorronor.waimai.litepal;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Commodity extends DataSupport implements Serializable {

    private String shop_id;
    private String spec_id;
    private String product_id;
    private String commodity_id;
    /**
     * Held as a String while every other amount is a double; nothing in this class parses it, so
     * callers must convert it themselves.
     */
    private String price;
    private double package_price;//单个商品的包装费
    private String shopcart_name;
    private String spec_name;
    private String attr_name;
    private String spec_photo;
    private int sale_sku;
    private String is_spec;
    private String typeId;
    /**
     * Quantity of this entry; countCommodities sums it over the "-1" person's entries and
     * SummaryTask sums it into the cart count.
     */
    private int count;
    private double totalAmount;
    private double totalPackagePrice;//总的包装费
    /**
     * Summed by SummaryTask into CartSummary.oldTotalPrice, whose gap to the summed totalPrice is
     * shown as the amount saved. It is stored, not derived, so it need not equal
     * getOriginTotalPrice().
     */
    private double oldTotalPrice;
    private double oldprice;
    private double diffprice;
    private double totalPrice;
    private String is_must;
    /**
     * A single entry with this equal to "1" makes SummaryTask give the whole cart no tier and a
     * discount of 0.
     */
    private String is_discount;
    /**
     * Partitions a shop's cart by person; ShopCarHelper queries by this value and moves entries
     * between a person and the "-1" id.
     */
    private String orderingPersonId;
    private String cat_id;
    private String cate_id;
    private int start_selling;
    /**
     * When "1", this entry's totalPrice is also added to halfPrice and taken off the amount used
     * to pick a discount tier.
     */
    private String is_half;

    /**
     * Builds a new, unsaved instance that carries all 27 declared fields, but not the id LitePal
     * keeps in DataSupport. Saving the copy therefore inserts a new row and leaves this object
     * untouched. A field added to the class must also be set here, or copies will lose it.
     */
    public Commodity copy(){
        Commodity commodity = new Commodity();
        commodity.setShop_id(shop_id);
        commodity.setSpec_id(spec_id);
        commodity.setProduct_id(product_id);
        commodity.setCommodity_id(commodity_id);
        commodity.setPrice(price);
        commodity.setPackage_price(package_price);
        commodity.setShopcart_name(shopcart_name);
        commodity.setSpec_name(spec_name);
        commodity.setAttr_name(attr_name);
        commodity.setSpec_photo(spec_photo);
        commodity.setIs_spec(is_spec);
        commodity.setSale_sku(sale_sku);
        commodity.setCount(count);
        commodity.setTypeId(typeId);
        commodity.setTotalAmount(totalAmount);
        commodity.setTotalPackagePrice(totalPackagePrice);
        commodity.setIs_must(is_must);
        commodity.setIs_discount(is_discount);
        commodity.setOldprice(oldprice);
        commodity.setDiffprice(diffprice);
        commodity.setTotalPrice(totalPrice);
        commodity.setOldTotalPrice(oldTotalPrice);
        commodity.setOrderingPersonId(orderingPersonId);
        commodity.setCate_id(cate_id);
        commodity.setCat_id(cat_id);
        commodity.setStart_selling(start_selling);
        commodity.setIs_half(is_half);
        return commodity;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getCommodity_id() {
        return commodity_id;
    }

    public int getCount() {
        return count;
    }

    public double getDiffprice() {
        return diffprice;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public String getIs_half() {
        return is_half;
    }

    public String getIs_must() {
        return is_must;
    }

    public String getIs_spec() {
        return is_spec;
    }

    public double getOldTotalPrice() {
        return oldTotalPrice;
    }

    public double getOldprice() {
        return oldprice;
    }

    public String getOrderingPersonId() {
        return orderingPersonId;
    }

    /**
     * Computed on each call as oldprice × count, e.g. 12.5 × 3 = 37.5; it does not read the stored
     * oldTotalPrice.
     */
    public double getOriginTotalPrice() {

        return getOldprice() * getCount();
    }

    /**
     * Returns the primitive field autoboxed, so the result is never null, while the setter takes a
     * plain double.
     */
    public Double getPackage_price() {
        return package_price;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getSale_sku() {
        return sale_sku;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShopcart_name() {
        return shopcart_name;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getSpec_photo() {
        return spec_photo;
    }

    public int getStart_selling() {
        return start_selling;
    }

    /**
     * Autoboxed like getPackage_price(), so never null.
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Autoboxed like getPackage_price(), so never null; SummaryTask sums this value only for
     * entries whose unit package price is positive.
     */
    public Double getTotalPackagePrice() {
        return totalPackagePrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setCommodity_id(String commodity_id) {
        this.commodity_id = commodity_id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDiffprice(double diffprice) {
        this.diffprice = diffprice;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public void setIs_half(String is_half) {
        this.is_half = is_half;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public void setIs_spec(String is_spec) {
        this.is_spec = is_spec;
    }

    public void setOldTotalPrice(double oldTotalPrice) {
        this.oldTotalPrice = oldTotalPrice;
    }

    public void setOldprice(double oldprice) {
        this.oldprice = oldprice;
    }

    public void setOrderingPersonId(String orderingPersonId) {
        this.orderingPersonId = orderingPersonId;
    }

    public void setPackage_price(double package_price) {
        this.package_price = package_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setSale_sku(int sale_sku) {
        this.sale_sku = sale_sku;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShopcart_name(String shopcart_name) {
        this.shopcart_name = shopcart_name;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setSpec_photo(String spec_photo) {
        this.spec_photo = spec_photo;
    }

    public void setStart_selling(int start_selling) {
        this.start_selling = start_selling;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalPackagePrice(double totalPackagePrice) {
        this.totalPackagePrice = totalPackagePrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
