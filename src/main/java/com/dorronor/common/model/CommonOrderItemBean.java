/*
 * Holds the data of one order entry, mostly as Strings: shop, product, address, payment, pick and
 * refund fields, plus two button maps, two product lists and a list of time entries. About half
 * the fields are public and are read or written directly on the instance. Each private field has a
 * getter and setter that store and return the value exactly as given, with no validation,
 * conversion or copying. Nothing links related fields to each other, so each must be set on its
 * own, and every object field stays null until assigned.
 */
package com.dorronor.common.model;

import com.dorronor.mall.model.LinkInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonOrderItemBean {

    /**
     * Public fields such as this one have no getter or setter; code reads and writes them
     * directly, so no accessor logic can ever apply to them.
     */
    public String amount;
    private String auto_take_time;
    /**
     * Typed as the button class nested in the ItemsBean of Data_Run_Order_UnDone, so this class
     * cannot compile without that one.
     */
    private Data_Run_Order_UnDone.ItemsBean.BtnBean btn;
    /**
     * Separate from the public show_btn map below; both map String keys to String values, and
     * setting one leaves the other untouched.
     */
    private HashMap<String, String> button;
    public String comment_id;
    public String comment_status;
    public String cui_time;
    private String dateline;
    public String freight;
    private String group_diff;
    private String group_id;
    public String jifen_total;
    public String link;
    /**
     * LinkInfoBean comes from the mall model package, the only type imported from outside
     * java.util.
     */
    private LinkInfoBean link_urls;
    private String m_addr;
    public String money;
    private String msg;
    private String no_pay_canel_time;
    private String number;
    public String online_pay;
    private String order_id;
    private String order_pei_type;
    private String order_status;
    /**
     * Independent of the private status_label further down; the class keeps both and never copies
     * one into the other.
     */
    public String order_status_label;
    public String package_price;
    private String pay_end_time;
    public String pay_ltime;
    private String pay_status;
    private String pei_amount;
    private String pick_code;
    private String pick_end_time;
    private String product_name;
    public String product_number;
    private String product_price;
    public String product_title;
    private String product_type;
    private String product_photo;
    /**
     * Holds ProductBean objects nested in OrderdetailModel, while the private product field below
     * holds plain Strings; the two lists are set separately.
     */
    public ArrayList<OrderdetailModel.ProductBean> products;
    public String refund;
    public String refund_ltime;
    public String refund_url;
    private String s_addr;
    public String shop_jiedan_time;
    private String shop_logo;
    private String shop_title;
    /**
     * Public counterpart to the private button map; it is held by reference, so any caller that
     * changes the map changes this object's state.
     */
    public HashMap<String, String> show_btn;
    public String spend_number;
    public String spend_status;
    public String staff_id;
    private String status_label;

    /**
     * Kept as a String like the amounts above, so any test of need_pay has to compare or parse the
     * text itself.
     */
    private String need_pay;

    /**
     * The only primitive field: it reads 0 until setEndPayTime runs and never needs a null check.
     * The String times such as pay_end_time are never converted into it here.
     */
    private long endPayTime;

    private String shop_id;
    private String product_id;
    private String from;
    private String stock_id;
    private String stock_name;

    /**
     * Exists alongside the private order_pei_type; nothing here keeps the two in step.
     */
    public String pei_type;
    public String phone;

    /**
     * A list of Strings, linked by no code to the products list above.
     */
    private List<String> product;
    private String type;
    /**
     * Public list of TimeModel entries with no accessors; it is null until a caller assigns it.
     */
    public ArrayList<TimeModel> time;
    public String total_price;
    public String uid;

    public String getAuto_take_time() {
        return auto_take_time;
    }

    /**
     * Returns the stored object itself, so changes made through it affect this order item.
     */
    public Data_Run_Order_UnDone.ItemsBean.BtnBean getBtn() {
        return btn;
    }

    /**
     * Returns the map held by this object, or null if setButton was never called.
     */
    public HashMap<String, String> getButton() {
        return button;
    }

    public String getDateline() {
        return dateline;
    }

    /**
     * Returns 0 when no end time has been set, because a long field defaults to zero.
     */
    public long getEndPayTime() {
        return endPayTime;
    }

    public String getFrom() {
        return from;
    }

    public String getGroup_diff() {
        return group_diff;
    }

    public String getGroup_id() {
        return group_id;
    }

    public LinkInfoBean getLink_urls() {
        return link_urls;
    }

    public String getM_addr() {
        return m_addr;
    }

    public String getMsg() {
        return msg;
    }

    public String getNeed_pay() {
        return need_pay;
    }

    public String getNo_pay_canel_time() {
        return no_pay_canel_time;
    }

    public String getNumber() {
        return number;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_pei_type() {
        return order_pei_type;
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

    public String getPei_amount() {
        return pei_amount;
    }

    public String getPick_code() {
        return pick_code;
    }

    public String getPick_end_time() {
        return pick_end_time;
    }

    /**
     * Returns null until setProduct runs, so callers that iterate it must guard against that.
     */
    public List<String> getProduct() {
        return product;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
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

    public String getS_addr() {
        return s_addr;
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

    public String getStock_id() {
        return stock_id;
    }

    public String getStock_name() {
        return stock_name;
    }

    public String getType() {
        return type;
    }

    public void setAuto_take_time(String auto_take_time) {
        this.auto_take_time = auto_take_time;
    }

    /**
     * Stores the reference given; passing null clears the value that getBtn returns.
     */
    public void setBtn(Data_Run_Order_UnDone.ItemsBean.BtnBean btn) {
        this.btn = btn;
    }

    public void setButton(HashMap<String, String> button) {
        this.button = button;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    /**
     * Accepts any long, including zero and negative values; no range is checked.
     */
    public void setEndPayTime(long endPayTime) {
        this.endPayTime = endPayTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGroup_diff(String group_diff) {
        this.group_diff = group_diff;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * Stores the LinkInfoBean as given; a null is accepted and later returned by getLink_urls.
     */
    public void setLink_urls(LinkInfoBean link_urls) {
        this.link_urls = link_urls;
    }

    public void setM_addr(String m_addr) {
        this.m_addr = m_addr;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }

    public void setNo_pay_canel_time(String no_pay_canel_time) {
        this.no_pay_canel_time = no_pay_canel_time;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_pei_type(String order_pei_type) {
        this.order_pei_type = order_pei_type;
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

    public void setPei_amount(String pei_amount) {
        this.pei_amount = pei_amount;
    }

    public void setPick_code(String pick_code) {
        this.pick_code = pick_code;
    }

    public void setPick_end_time(String pick_end_time) {
        this.pick_end_time = pick_end_time;
    }

    /**
     * Keeps the caller's list rather than a copy, so edits to it afterwards show through
     * getProduct.
     */
    public void setProduct(List<String> product) {
        this.product = product;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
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

    public void setS_addr(String s_addr) {
        this.s_addr = s_addr;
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

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    /**
     * Any String is accepted here; the class enforces no set of allowed values.
     */
    public void setType(String type) {
        this.type = type;
    }

}
