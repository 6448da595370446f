package com.dorronor.common.model;

/**
 * Envelope of client/member/info; error "0" means success.
 */
public class Response_Mine {
    /**
     * A string here, unlike BaseResponse's int. Compare with "0".
     */
    public String error;
    public String message;
    private Data_Mine data;

    public Data_Mine getData() {
        return data;
    }
}
