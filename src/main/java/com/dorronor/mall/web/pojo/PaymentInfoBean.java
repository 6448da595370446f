/*
 * Holds four payment strings (an amount, an order id, a code and rebackurl), each with a plain
 * getter and setter and no validation.
 */
package com.dorronor.mall.web.pojo;

public class PaymentInfoBean {

    private String rebackurl;
    /**
     * Kept as a string, so its format and units are whatever the setter was given.
     */
    private String amount;
    private String order_id;
    private String code;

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
