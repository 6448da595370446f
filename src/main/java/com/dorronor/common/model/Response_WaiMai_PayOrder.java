package com.dorronor.common.model;

/**
 * Envelope of a pay-order request; error "0" means success.
 */
public class Response_WaiMai_PayOrder {
    /**
     * Compare with "0" before using data.
     */
    public String error;
    public String message;
    public Data_WaiMai_PayOrder data;
}
