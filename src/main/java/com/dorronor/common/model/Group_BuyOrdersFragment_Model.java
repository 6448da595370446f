/*
 * Holds one group-buy order record as plain strings: prices, statuses, shop and item details,
 * contact data and ticket data, each with a getter and a setter and no other logic. Every field is
 * a String that starts null, and no method converts, validates or cross-checks a value, so callers
 * parse numbers and compare status codes themselves. The class implements Serializable, so a whole
 * instance with all of its fields can go through Java object serialization.
 */
package com.dorronor.common.model;

import java.io.Serializable;

//团购数据模型
public class Group_BuyOrdersFragment_Model implements Serializable{
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
     * removing or retyping a field changes that value, and bytes written before the change would
     * then fail to deserialize.
     */
    private String amount;
    private String comment_id;
    private String comment_status;
    private String contact;
    /**
     * Stored as given; nothing here parses it as a time or checks its format.
     */
    private String dateline;
    private String mobile;
    /**
     * amount, money and total_price are kept separately; no method derives one from the others or
     * checks that they agree.
     */
    private String money;
    private String online_pay;
    private String order_id;
    private String order_status;
    /**
     * Held apart from order_status, and nothing keeps the two in step when either setter is
     * called.
     */
    private String order_status_label;
    private String pay_status;
    private String shop_id;
    private String shop_logo;
    private String shop_title;
    private String spend_number;
    private String spend_status;
    /**
     * Public, so callers can read or write it directly as well as through getTicket_number and
     * setTicket_number; both paths touch the same field.
     */
    public String ticket_number;
    private String total_price;
    private String tuan_id;
    private String tuan_number;
    private String tuan_photo;
    private String tuan_price;
    private String tuan_title;
    private String uid;
    /**
     * Public, and the only field whose name starts with a capital letter. getTicket_status and
     * setTicket_status read and write this field.
     */
    public String Ticket_status;



    public String getAmount() {
        return this.amount;
    }

    public String getComment_id() {
        return this.comment_id;
    }

    public String getComment_status() {
        return this.comment_status;
    }

    public String getContact() {
        return this.contact;
    }

    public String getDateline() {
        return this.dateline;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getMoney() {
        return this.money;
    }

    public String getOnline_pay() {
        return this.online_pay;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public String getOrder_status() {
        return this.order_status;
    }

    public String getOrder_status_label() {
        return this.order_status_label;
    }

    public String getPay_status() {
        return this.pay_status;
    }

    public String getShop_id() {
        return this.shop_id;
    }

    public String getShop_logo() {
        return this.shop_logo;
    }

    public String getShop_title() {
        return this.shop_title;
    }

    public String getSpend_number() {
        return this.spend_number;
    }

    public String getSpend_status() {
        return this.spend_status;
    }

    /**
     * Returns the public field, which may have been set directly rather than through
     * setTicket_number.
     */
    public String getTicket_number() {
        return this.ticket_number;
    }

    /**
     * Returns the capitalised Ticket_status field; there is no lowercase ticket_status field.
     */
    public String getTicket_status() {
        return this.Ticket_status;
    }

    public String getTotal_price() {
        return this.total_price;
    }

    public String getTuan_id() {
        return this.tuan_id;
    }

    public String getTuan_number() {
        return this.tuan_number;
    }

    public String getTuan_photo() {
        return this.tuan_photo;
    }

    public String getTuan_price() {
        return this.tuan_price;
    }

    public String getTuan_title() {
        return this.tuan_title;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * Like every setter here, it stores the argument as it is, so null, empty or non-numeric
     * strings are all accepted.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOnline_pay(String online_pay) {
        this.online_pay = online_pay;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_label(String order_status_label) {
        this.order_status_label = order_status_label;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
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

    public void setSpend_number(String spend_number) {
        this.spend_number = spend_number;
    }

    public void setSpend_status(String spend_status) {
        this.spend_status = spend_status;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    /**
     * The lowercase parameter is assigned to the capitalised field Ticket_status.
     */
    public void setTicket_status(String ticket_status) {
        this.Ticket_status = ticket_status;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setTuan_id(String tuan_id) {
        this.tuan_id = tuan_id;
    }

    public void setTuan_number(String tuan_number) {
        this.tuan_number = tuan_number;
    }

    public void setTuan_photo(String tuan_photo) {
        this.tuan_photo = tuan_photo;
    }

    public void setTuan_price(String tuan_price) {
        this.tuan_price = tuan_price;
    }

    public void setTuan_title(String tuan_title) {
        this.tuan_title = tuan_title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
