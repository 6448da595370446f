package com.dorronor.common.model;

/**
 * Envelope of an action without data; error "0" means success.
 */
public class SharedResponse {
    /**
     * A string. "0" means the action succeeded.
     */
    public String error;
    public String message;
}
