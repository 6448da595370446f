package com.dorronor.mall.model;

/**
 * Answer to creating a mall order: what to pay and where.
 */
public class OrderCreateBean {
    public String order_id;
    /**
     * amount and member_money stay text; parse them before doing any arithmetic.
     */
    public String amount;
    public String member_money;
    public String link;
}
