/*
 * Holds one order's full detail behind getters, with status, money, address and time values all
 * kept as strings for callers to parse. Nested parts include the courier as a StaffModel, an
 * AddressBean, product baskets and the show_btn map. Getters return the stored object itself, not
 * a copy, so changing a returned list or map changes this model. With shop_jiedan_time "1000" and
 * refund_ltime "15", a refund can be asked until second 1000 + 15 × 60 = 1900.
 */
package com.dorronor.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail of a takeaway order (client/waimai/order/detail).
 */
public class OrderdetailModel implements Serializable {
    /**
     * Fields are private and each has one getter of the same name; a field that was never set
     * stays null.
     */
    private String order_id;
    private String order_status;
    private String pay_status;
    private String online_pay;
    private String pei_type;
    private String pei_time;
    private String refund;
    private String refund_url;
    private String comment_status;
    private String comment_id;
    private String complaint;
    private String msg;
    private String expect_show;
    private String expect_msg;
    private String lat;
    private String lng;
    private String addr;
    private String house;
    private String contact;
    private String mobile;
    private String intro;
    private String dateline;
    /**
     * Each TimeModel in time pairs a label to show with the seconds value to send back.
     */
    private ArrayList<TimeModel> time;
    private String amount;
    private String total_price;
    private String freight;
    private String package_price;
    private String pay_ltime;
    private String cui_time;
    private String staff_id;
    private String kefu_phone;
    private String link;
    private String spend_number;
    private String spend_status;
    private String jifen_total;
    private String hongbao_num;
    /**
     * staff, waimai, ziti_addr and hongbao are nested objects. Serializing the whole order needs
     * each of their types to be Serializable as well.
     */
    private StaffModel staff;
    private WaimaiModel waimai;
    private AddressBean ziti_addr;
    private hongbaoModel hongbao;
    /**
     * youhui, products and show_btn use ArrayList and HashMap, which are themselves serializable.
     */
    private ArrayList<YouHuiModel> youhui;
    private ArrayList<ProductBean> products;
    /**
     * ShopOrderModel rows carry a show_btn map of this same String-to-String type.
     */
    private HashMap<String, String> show_btn;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    public String getPei_type() {
        return pei_type;
    }

    public String getPei_time() {
        return pei_time;
    }

    public String getRefund() {
        return refund;
    }

    public String getRefund_url() {
        return refund_url;
    }

    public String getComment_status() {
        return comment_status;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getMsg() {
        return msg;
    }

    public String getExpect_show() {
        return expect_show;
    }

    public String getExpect_msg() {
        return expect_msg;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddr() {
        return addr;
    }

    public String getHouse() {
        return house;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIntro() {
        return intro;
    }

    public String getDateline() {
        return dateline;
    }

    public ArrayList<TimeModel> getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getFreight() {
        return freight;
    }

    public String getPackage_price() {
        return package_price;
    }

    public String getPay_ltime() {
        return pay_ltime;
    }

    public String getCui_time() {
        return cui_time;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getKefu_phone() {
        return kefu_phone;
    }

    public String getLink() {
        return link;
    }

    public String getSpend_number() {
        return spend_number;
    }

    public String getSpend_status() {
        return spend_status;
    }

    public String getJifen_total() {
        return jifen_total;
    }

    public String getHongbao_num() {
        return hongbao_num;
    }

    public StaffModel getStaff() {
        return staff;
    }

    public WaimaiModel getWaimai() {
        return waimai;
    }

    public AddressBean getZiti_addr() {
        return ziti_addr;
    }

    public hongbaoModel getHongbao() {
        return hongbao;
    }

    public ArrayList<YouHuiModel> getYouhui() {
        return youhui;
    }

    public ArrayList<ProductBean> getProducts() {
        return products;
    }

    /**
     * Returns the live map, which is null when the field was never set, so check for null before
     * looking up a key.
     */
    public HashMap<String, String> getShow_btn() {
        return show_btn;
    }

    /**
     * Minutes after the shop took the order during which a refund may be asked.
     */
    public String refund_ltime;
    /**
     * When the shop took the order, in seconds.
     */
    public String shop_jiedan_time;
    /**
     * These two default scores, like refund_ltime and shop_jiedan_time, are public strings with no
     * getters and are read directly.
     */
    public String default_shop_score;
    public String default_peisong_score;

    /**
     * One basket of the order with its products.
     */
    public static class ProductBean implements Serializable {
        /**
         * Basket title and products are private behind getters; getProduct hands back the stored
         * list, and ShopOrderModel reuses this type for its products.
         */
        private String basket_title;
        private ArrayList<ProductModle> product;

        public String getBasket_title() {
            return basket_title;
        }

        public ArrayList<ProductModle> getProduct() {
            return product;
        }
    }
}
