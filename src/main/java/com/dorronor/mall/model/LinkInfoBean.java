/*
 * Holds one string per order action. It has no logic and is Serializable.
 */
package com.dorronor.mall.model;

import java.io.Serializable;

/**
 * Web pages of an order's actions.
 */
public class LinkInfoBean implements Serializable {
    public String order_detail;
    public String cut_detail;
    public String pintuan_share;
    public String pingjia;
    public String cha_pingjia;
    public String tuikuan;
    public String tuikuan_info;
}
