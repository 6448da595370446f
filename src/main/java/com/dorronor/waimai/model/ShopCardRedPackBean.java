package com.dorronor.waimai.model;

/**
 * Envelope of a shop's member red packets.
 */
public class ShopCardRedPackBean {
    public String error;
    public String message;
    /**
     * Holds the packets; null if the answer omits it.
     */
    public VipRedPacketBean data;
}
