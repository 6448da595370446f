/*
 * Serializable product record holding the shop-detail entity it was built from, along with ids,
 * prices and labels as strings, the selected count, the stock and its CateNodeInfo. Access is
 * mixed: some fields are private with getters and setters, while others are public and read
 * directly, several of them with only a setter. Neither constructor validates anything, and fields
 * not set stay null or 0.
 */
package com.dorronor.waimai.model;

import com.dorronor.common.model.Data_WaiMai_ShopDetail;

import java.io.Serializable;

/**
 * 非单与多规格商品数据类
 */

public class Goods implements Serializable {

    /**
     * typeId, headTitle and title are public and also have setters; only headTitle has a getter.
     */
    public String typeId;
    public String headTitle;

    public String title;

    /**
     * Serializing a Goods with this set needs DetailEntity to be Serializable too, or writing
     * fails with NotSerializableException.
     */
    public Data_WaiMai_ShopDetail.DetailEntity productsEntity;
    /**
     * 商品ID
     */
    public String productId;

    /**
     * 所属店铺id
     */
    public String shop_id;

    /**
     * product 价格
     */
    public String price;

    /**
     * product名称
     */
    public String name;

    /**
     * sales 销售量
     */
    public String sales;

    /**
     * 商品库存信息
     */
    public int sale_sku;

    /**
     * 商品是否为多规格商品
     */
    public String is_spec;

    /**
     * logo图片
     */
    public String logo;

    /**
     * 商品选中个数
     */
    public int count;

    public String specName;

    /**
     * A second product id, separate from productId: each has its own getter and setter, nothing
     * copies one to the other, and toString prints both.
     */
    public String product_id;//商品ID
    private String cat_id;
    /**
     * Back-reference to the category, whose copyData list may hold this Goods; Java serialization
     * writes that cycle once through shared references.
     */
    private CateNodeInfo cateNodeInfo;
    public String intro;
    /**
     * Prices (pagePrice, diffprice, oldprice and the price field) are strings, so comparing or
     * adding them needs parsing first.
     */
    public String pagePrice;
    public String diffprice;
    private String cate_id;
    private String shop_name;
    private String unit;
    public String oldprice;
    public String good;
    /**
     * The is_ flags (is_must, is_half, is_discount, is_spec) are text, not booleans, and their
     * values are not checked here.
     */
    private String is_must;
    private String halflabel;
    private String is_half;
    public String is_discount;
    /**
     * Defaults to 0 when never set, like count and sale_sku.
     */
    private int start_selling;
    private String chucan_time_label;
    /**
     * Public with a setter but no getter; the same holds for typeId, title, productsEntity,
     * shop_id, price, name, sale_sku and is_spec, which are read as fields.
     */
    public String spec_id;


    public CateNodeInfo getCateNodeInfo() {
        return cateNodeInfo;
    }

    public void setCateNodeInfo(CateNodeInfo cateNodeInfo) {
        this.cateNodeInfo = cateNodeInfo;
    }

    public String getChucan_time_label() {
        return chucan_time_label;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getDiffprice() {
        return diffprice;
    }

    public String getGood() {
        return good;
    }

    public String getHalflabel() {
        return halflabel;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public String getIntro() {
        return intro;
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

    public String getLogo() {
        return logo;
    }

    public String getOldprice() {
        return oldprice;
    }

    public String getPagePrice() {
        return pagePrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSales() {
        return sales;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getStart_selling() {
        return start_selling;
    }

    public String getUnit() {
        return unit;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setChucan_time_label(String chucan_time_label) {
        this.chucan_time_label = chucan_time_label;
    }

    public void setDiffprice(String diffprice) {
        this.diffprice = diffprice;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setHalflabel(String halflabel) {
        this.halflabel = halflabel;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public void setPagePrice(String pagePrice) {
        this.pagePrice = pagePrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProductsEntity(Data_WaiMai_ShopDetail.DetailEntity productsEntity) {
        this.productsEntity = productsEntity;
    }

    public void setSale_sku(int sale_sku) {
        this.sale_sku = sale_sku;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public void setStart_selling(int start_selling) {
        this.start_selling = start_selling;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Prints only a subset of the fields; productsEntity goes through its own toString, and typeId
     * is printed without quotes.
     */
    @Override
    public String toString() {
        return "Goods{" +
                "productsEntity=" + productsEntity +
                ", product_id='" + product_id + '\'' +
                ", productId='" + productId + '\'' +
                ", shop_id='" + shop_id + '\'' +
                ", spec_id='" + spec_id + '\'' +
                ", price='" + price + '\'' +
                ", typeId=" + typeId +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", count=" + count +
                ", sale_sku=" + sale_sku +
                ", is_spec='" + is_spec + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }

    /**
     * Leaves every field null or 0, to be filled through setters and public fields.
     */
    public Goods(){}

    public Goods(Data_WaiMai_ShopDetail.DetailEntity goodsEntity, String typeId,String title,int count) {
        this.productsEntity = goodsEntity;
        this.title = title;
    }
}
