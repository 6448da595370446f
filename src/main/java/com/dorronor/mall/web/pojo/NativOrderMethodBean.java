/*
 * Pairs a name string, order_function, with an OrderParam that holds an order's details, all kept
 * as strings. The outer class exposes its two fields directly, while OrderParam keeps its sixteen
 * fields private behind getters and setters. Nothing is parsed or validated, so amounts, counts
 * and times stay as the text they were set with, and any unset field is null.
 */
package com.dorronor.mall.web.pojo;

public class NativOrderMethodBean {
    /**
     * Public and null until assigned, so readers must check it before calling OrderParam getters.
     */
    public OrderParam params;
    public String order_function;

    /**
     * Static, so it can be created and filled without an enclosing NativOrderMethodBean instance.
     */
    public static class OrderParam {
        /**
         * Held as text, not a number, so any arithmetic on it needs the caller to parse it first.
         */
        private String order_amount;
        private String order_id;
        /**
         * Unlike the other fields, order_from is reached through getFrom and setFrom.
         * Accessor-based mapping therefore sees a property named from, while field-based mapping
         * sees order_from.
         */
        private String order_from;
        private String order_status;
        private String number;
        /**
         * The create, end and pick-end times are plain strings too, and their format is whatever
         * the setter received.
         */
        private String order_create_time;
        private String log_id;
        private String product_id;
        private String solebuy;
        private String stock_id;
        private String stock_name;
        private String pick_code;
        private String shop_title;
        private String order_end_time;
        private String pick_end_time;
        private String order_pei_type;

        public String getFrom() {
            return order_from;
        }

        public String getLog_id() {
            return log_id;
        }

        public String getNumber() {
            return number;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_create_time() {
            return order_create_time;
        }

        public String getOrder_end_time() {
            return order_end_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_pei_type() {
            return order_pei_type;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPick_code() {
            return pick_code;
        }

        public String getPick_end_time() {
            return pick_end_time;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getShop_title() {
            return shop_title;
        }

        public String getSolebuy() {
            return solebuy;
        }

        public String getStock_id() {
            return stock_id;
        }

        public String getStock_name() {
            return stock_name;
        }

        /**
         * Writes order_from; there is no setOrder_from.
         */
        public void setFrom(String order_from) {
            this.order_from = order_from;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public void setOrder_create_time(String order_create_time) {
            this.order_create_time = order_create_time;
        }

        public void setOrder_end_time(String order_end_time) {
            this.order_end_time = order_end_time;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_pei_type(String order_pei_type) {
            this.order_pei_type = order_pei_type;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setPick_code(String pick_code) {
            this.pick_code = pick_code;
        }

        public void setPick_end_time(String pick_end_time) {
            this.pick_end_time = pick_end_time;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setShop_title(String shop_title) {
            this.shop_title = shop_title;
        }

        public void setSolebuy(String solebuy) {
            this.solebuy = solebuy;
        }

        public void setStock_id(String stock_id) {
            this.stock_id = stock_id;
        }

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }
    }
}
