package com.dorronor.common.model;

import java.io.Serializable;

/**
 * One delivery time a member may give when reviewing an order: label as it shows ("12:40"),
 * time in Unix seconds as it is sent back.
 */
public class TimeModel implements Serializable {
    public String label;
    /**
     * Send this value back, not label. The label is display text only.
     */
    public String time;
}
