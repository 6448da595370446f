package com.dorronor.common.model;

/**
 * Envelope of client/waimai/product/detail; error "0" means success.
 */
public class Response_WaiMai_ShopDetail {
    /**
     * A string. Compare with "0" before reading data.
     */
    public String error;
    public String message;
    public Data_WaiMai_ShopDetail data;
}
