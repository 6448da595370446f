package com.dorronor.mall.model;

import java.util.Map;

/**
 * One mall order in a list. button maps an action to "1" when it shows; endPayTime is set by the app.
 */
public class OrderItemBean {
    public String order_id;
    public String shop_id;
    public String shop_logo;
    public String shop_title;
    public String product_photo;
    public String product_name;
    public String product_type;
    public String product_price;
    public String stock_name;
    public String number;
    public String amount;
    public String need_pay;
    public String from;
    public String order_status;
    public String status_label;
    public String pay_status;
    /**
     * pay_end_time stays text as sent. endPayTime is the app's own long value.
     */
    public String pay_end_time;
    public String pick_code;
    public String pick_end_time;
    public String group_diff;
    public LinkInfoBean link_urls;
    public Map<String,String> button;
    /**
     * The only non-string field. It defaults to 0 until the app sets it.
     */
    public long endPayTime;
}
