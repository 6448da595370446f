package com.dorronor.common.model;

import java.io.Serializable;

/**
 * Pay order made for an order: go_order_detail "1" when already paid, friendpay_link for
 * paying by a friend. payCode is the way of paying the app chose.
 */
public class Data_WaiMai_PayOrder implements Serializable {
    /**
     * Compare with "1" first. When it matches, show the order instead of paying again.
     */
    public String go_order_detail;
    public String friendpay_link;
    public String payCode;
}
