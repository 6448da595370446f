package com.dorronor.common.model;

import java.util.ArrayList;

/**
 * Envelope of an order list request; error "0" means success.
 */
public class Response_OrderFragment {
    /**
     * A string. Compare with "0" before reading data.
     */
    public String error;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * Check error before reading the items.
         */
        public ArrayList<ShopOrderModel> items;
    }
}
