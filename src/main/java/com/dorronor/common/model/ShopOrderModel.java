/*
 * Holds one order row of a list response as public fields, five of which also have getters that
 * read the same field. Its time, show_btn and products use the same types as OrderdetailModel, so
 * list rows and order detail share their nested shapes.
 */
package com.dorronor.common.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order in a takeaway or dine-in order list. Times are in seconds, pay_ltime in minutes.
 */
public class ShopOrderModel implements Serializable {
    public String order_id;
    public String shop_id;
    public String shop_title;
    public String shop_logo;
    public String product_title;
    public String amount;
    public String money;
    public String phone;
    public String pei_type;
    public ArrayList<com.dorronor.common.model.TimeModel> time;
    public String dateline;
    public String pay_ltime;
    public String order_status_label;
    public String spend_number;
    public String jifen_total;
    public String comment_id;
    public String default_shop_score;
    public String default_peisong_score;
    public String refund_url;
    public String link;
    public String msg;
    /**
     * These mirror the detail model: a refund may be asked until shop_jiedan_time + refund_ltime ×
     * 60 seconds, for example 1000 + 15 × 60 = 1900.
     */
    public String refund_ltime;
    public String shop_jiedan_time;
    public java.util.HashMap<String, String> show_btn;
    public ArrayList<OrderdetailModel.ProductBean> products;

    public String getOrder_id() {
        return order_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getPei_type() {
        return pei_type;
    }

    public String getRefund_url() {
        return refund_url;
    }
}
