/*
 * Carries four text values, an amount, a code, an order id and a rebackurl, each stored and
 * returned unchanged by its setter and getter with no parsing or checks.
 */
package com.dorronor.mall.model;

public class PaymentInfoBean {
    private String amount;
    private String code;
    private String order_id;
    private String rebackurl;

    public String getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getRebackurl() {
        return rebackurl;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setRebackurl(String rebackurl) {
        this.rebackurl = rebackurl;
    }
}
