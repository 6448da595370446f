/*
 * Models a coupon listing for one shop as header Strings plus a list of ItemsBean entries, each
 * entry one coupon. Like the other Yp beans, it only stores and returns values through getters and
 * setters, with no checks or conversion. Unset fields stay null.
 */
package com.dorronor.mall.model;

import java.util.List;

public class YpCouponBean {

    private String module;
    private String shop_id;
    private String status;
    private String title;

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getModule() {
        return module;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This class is separate from the nested ItemsBean of the other beans. Code that imports more
     * than one of them must qualify the outer name, as in YpCouponBean.ItemsBean.
     */
    public static class ItemsBean {
        private String coupon_id;
        private String shop_id;
        private String title;
        /**
         * coupon_amount and order_amount are Strings, so parse them, for example with new
         * BigDecimal, before comparing or adding. In text order, "5" ranks above "20".
         */
        private String coupon_amount;
        private String order_amount;
        /**
         * ltime and receive_status are stored as given and are not parsed into a time or a status
         * value.
         */
        private String ltime;
        private String receive_status;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getLtime() {
            return ltime;
        }

        public String getReceive_status() {
            return receive_status;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public void setLtime(String ltime) {
            this.ltime = ltime;
        }

        public void setReceive_status(String receive_status) {
            this.receive_status = receive_status;
        }
    }
}
