package com.dorronor.mall.model;

import java.util.Map;

/**
 * One bargain in the user's list. button maps an action to "1" when it shows; endPayTime is set by the app.
 */
public class BargainItemBean {
    public String order_id;
    public String log_id;
    public String product_id;
    public String stock_id;
    public String shop_id;
    public String type;
    public String shop_logo;
    public String shop_title;
    public String product_photo;
    public String product_name;
    public String stock_name;
    /**
     * Every count, price and time here is a string as received.
     */
    public String number;
    public String amount;
    public String need_pay;
    public String order_status;
    public String status_label;
    public String pick_code;
    public String pick_end_time;
    public String cut_number;
    public String heji;
    public String yu_number;
    public String endtime;
    public String pay_end_time;
    public LinkInfoBean link_urls;
    public Map<String,String> button;
    /**
     * A primitive long, so it reads 0 until the app sets it, and is never null like the string
     * fields.
     */
    public long endPayTime;
}
