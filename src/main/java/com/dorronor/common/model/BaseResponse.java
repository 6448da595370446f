package com.dorronor.common.model;

/**
 * The API envelope: error 0 is success, 101 asks to sign in again, other codes carry a message.
 */
public class BaseResponse<T> {
    /**
     * An int here, unlike the String error of the Response_ classes.
     */
    public int error;
    public String message;
    public T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
