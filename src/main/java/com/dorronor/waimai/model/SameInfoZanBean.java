package com.dorronor.waimai.model;

/**
 * Answer to a like; error "0" means success.
 */
public class SameInfoZanBean {
    /**
     * A string, so test equals("0") rather than a numeric comparison.
     */
    public String error;
    public String message;
}
