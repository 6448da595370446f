package com.dorronor.common.model;

/**
 * Data of magic/sendsms; sms_code "1" means no SMS was sent.
 */
public class ValidateCodeBean {
    /**
     * Check this before waiting for a message. "1" means none will arrive.
     */
    public String sms_code;
}
