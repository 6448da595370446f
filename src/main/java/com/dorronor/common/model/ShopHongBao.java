package com.dorronor.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * Red packets offered in a popup. type "2" or "3" changes the popup's button; "3" opens url.
 */
public class ShopHongBao implements Serializable {
    public String title;
    /**
     * Compared as a string. Only "2" and "3" change the button, and "3" also needs url.
     */
    public String type;
    public String url;
    public String background;
    public String background_color;
    public List<ItemsEntity> items;

    public static class ItemsEntity implements Serializable {
        public String title;
        public String amount;
        public String min_amount;
        /**
         * Expiry, in seconds.
         */
        public String dateline;
    }
}
