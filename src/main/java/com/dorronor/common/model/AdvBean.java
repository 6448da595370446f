package com.dorronor.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * Splash adverts; stime/ltime are start and end times in seconds, 0 for no bound.
 */
public class AdvBean implements Serializable {
    public List<ItemsEntity> items;

    public static class ItemsEntity implements Serializable {
        /**
         * Seconds, not milliseconds. A value of 0 leaves that side of the window open.
         */
        public long stime;
        public long ltime;
        public String thumb;
        public String link;
    }
}
