package com.dorronor.common.model;

import java.util.HashMap;

/**
 * Web page's payment request: pay order_id (amount) by code ("money", "alipay", "wxpay"...),
 * then go to rebackurl. api and params name the request that makes the pay order.
 */
public class WebPaymentJson {
    /**
     * The fields are public and also have getters. Only getAmount converts; the others return the
     * raw string.
     */
    public String order_id;
    public String amount;
    public String code;
    public String rebackurl;
    public String from;
    public String card_id;
    public String package_id;
    public String api;
    public HashMap<String, String> params;

    public String getOrder_id() {
        return order_id;
    }

    /**
     * A missing or unparsable amount reads as 0 and never throws. For example, "12.50" gives 12.5
     * and "abc" gives 0.
     */
    public double getAmount() {
        try {
            return amount == null ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getCode() {
        return code;
    }

    public String getRebackurl() {
        return rebackurl;
    }

    public String getFrom() {
        return from;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getPackage_id() {
        return package_id;
    }
}
