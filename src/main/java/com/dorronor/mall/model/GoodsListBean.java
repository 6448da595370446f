/*
 * Holds the short form of a product: identifiers, title, photo, prices and commission as Strings,
 * with one getter and setter per field and no parsing or checks.
 */
package com.dorronor.mall.model;

/**
 * Every field starts null and is returned exactly as last set; min_price, max_price and price are
 * independent values with no ordering enforced.
 */
public class GoodsListBean {

    private String cate_id;
    private String commission;
    private String max_price;
    private String min_price;
    private String photo;
    private String price;
    private String product_id;
    private String title;
    /**
     * true_type is a separate String with its own accessors, and nothing links it to huodong_type.
     */
    private String true_type;
    
    /**
     * huodong_price sits beside price rather than replacing it, so one list item can carry both
     * values at once.
     */
    private String huodong_price;
    private String huodong_type;

    public String getHuodong_price() {
        return huodong_price;
    }

    public String getHuodong_type() {
        return huodong_type;
    }

    public void setHuodong_price(String huodong_price) {
        this.huodong_price = huodong_price;
    }

    public void setHuodong_type(String huodong_type) {
        this.huodong_type = huodong_type;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrue_type() {
        return true_type;
    }

    public void setTrue_type(String true_type) {
        this.true_type = true_type;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
