package com.dorronor.common.model;

/**
 * Envelope of client/waimai/order/detail; error "0" means success.
 */
public class Response_Orederdetail {
    /**
     * A string, not an int. "0" means success.
     */
    public String error;
    public String message;
    private Data_Orederdetail data;

    public Data_Orederdetail getData() {
        return data;
    }
}
