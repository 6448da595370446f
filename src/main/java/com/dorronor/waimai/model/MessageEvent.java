package com.dorronor.waimai.model;

/**
 * EventBus message: a name such as a cart change or "loginSuccess".
 */
public class MessageEvent {

    /**
     * Subscribers compare this name, so the sending and receiving strings must match exactly.
     */
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
