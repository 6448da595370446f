/*
 * Holds one order entry for a group purchase. It combines order, payment, pickup and group status
 * strings with product and shop details, a button map, a LinkInfoBean, a faces list and one
 * numeric endPayTime. Except for endPayTime, every value is text that callers parse themselves.
 * Collections and the nested LinkInfoBean are kept by reference, so mutating what a getter returns
 * changes the stored state. No method cross-checks fields: order_status, pay_status and
 * group_status can each be set independently.
 */
package com.dorronor.mall.model;

import java.util.HashMap;
import java.util.List;

/**
 * All fields are set through their own setters and none derives from another, so callers that
 * change a status or time field are responsible for the related fields.
 */
public class PintuanOrderItemBean {
    private String amount;
    private String auto_take_time;
    /**
     * The map is stored as the caller's object, not a copy. Entries added or removed through
     * getButton change this bean, and a null map stays null.
     */
    private HashMap<String, String> button;
    /**
     * count and number are separate strings and are not compared here. Likewise diff and
     * group_diff are two independent fields.
     */
    private String count;
    private String diff;
    /**
     * end_time, group_end_time, pay_end_time, pick_end_time and auto_take_time are all strings
     * with no format enforced, so each must be parsed before any time comparison.
     */
    private String end_time;
    private String group_end_time;
    private String group_id;
    private String group_status;
    /**
     * link_urls is shared by reference and is null until setLink_urls is called.
     */
    private LinkInfoBean link_urls;
    /**
     * need_pay is text rather than a boolean or amount type, and it is independent of amount and
     * pay_status.
     */
    private String need_pay;
    private String number;
    private String order_id;
    private String order_status;
    private String pay_end_time;
    private String pay_status;
    /**
     * The pick code is stored and returned as the exact string given, with no checks on length or
     * format.
     */
    private String pick_code;
    private String pick_end_time;
    private String product_name;
    private String product_number;
    private String product_photo;
    private String product_price;
    private String product_type;
    private String shop_id;
    private String shop_logo;
    private String shop_title;
    private String status_label;
    private String stock_name;
    private String group_diff;
    private List<String> faces;
    /**
     * endPayTime is a primitive long, unlike the string time fields, so it starts at 0 rather than
     * null. A reader cannot tell an unset value from an explicit 0.
     */
    private long endPayTime;

    public String getAmount() {
        return amount;
    }

    public String getAuto_take_time() {
        return auto_take_time;
    }

    /**
     * The returned map is the live stored instance, so iteration while another caller modifies it
     * behaves as HashMap does: the iteration can fail.
     */
    public HashMap<String, String> getButton() {
        return button;
    }

    public String getCount() {
        return count;
    }

    public String getDiff() {
        return diff;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGroup_end_time() {
        return group_end_time;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_status() {
        return group_status;
    }

    public LinkInfoBean getLink_urls() {
        return link_urls;
    }

    public String getNeed_pay() {
        return need_pay;
    }

    public String getNumber() {
        return number;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_end_time() {
        return pay_end_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPick_code() {
        return pick_code;
    }

    public String getPick_end_time() {
        return pick_end_time;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_number() {
        return product_number;
    }

    public String getProduct_photo() {
        return product_photo;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getStatus_label() {
        return status_label;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuto_take_time(String auto_take_time) {
        this.auto_take_time = auto_take_time;
    }

    public void setButton(HashMap<String, String> button) {
        this.button = button;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGroup_end_time(String group_end_time) {
        this.group_end_time = group_end_time;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_status(String group_status) {
        this.group_status = group_status;
    }

    public void setLink_urls(LinkInfoBean link_urls) {
        this.link_urls = link_urls;
    }

    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setPay_end_time(String pay_end_time) {
        this.pay_end_time = pay_end_time;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPick_code(String pick_code) {
        this.pick_code = pick_code;
    }

    public void setPick_end_time(String pick_end_time) {
        this.pick_end_time = pick_end_time;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_number(String product_number) {
        this.product_number = product_number;
    }

    public void setProduct_photo(String product_photo) {
        this.product_photo = product_photo;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getGroup_diff() {
        return group_diff;
    }

    public void setGroup_diff(String group_diff) {
        this.group_diff = group_diff;
    }

    /**
     * Returns the stored list itself, or null if setFaces was never called.
     */
    public List<String> getFaces() {
        return faces;
    }

    public void setFaces(List<String> faces) {
        this.faces = faces;
    }

    /**
     * Nothing here derives this value from pay_end_time. Setting one leaves the other as it was.
     */
    public void setEndPayTime(long endPayTime) {
        this.endPayTime = endPayTime;
    }

    public long getEndPayTime() {
        return endPayTime;
    }
}
