package com.dorronor.common.model;

import java.io.Serializable;

/**
 * One discount line of an order detail.
 */
public class YouHuiModel implements Serializable {
    public String title;
    /**
     * amount stays the string as sent; nothing here parses it.
     */
    public String amount;
}
