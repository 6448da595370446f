/*
 * Holds the shop module's settings for the home page: tabs, quick filters and plain string
 * options. Every nested type is Serializable, so the whole module can be serialized together.
 */
package com.dorronor.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * Home "shop" module: list source ("all"...), tabs, list style and quick filters.
 */
public class HpShopBean implements Serializable {
    public String from;
    public String defaultx;
    public String youhui;
    public List<TabInfoBean> tablist;
    public QuickFilterBean quick_filter;

    /**
     * One tab. cate_id and pei_filter are passed on as the strings received.
     */
    public static class TabInfoBean implements Serializable {
        public String title;
        public String cate_id;
        public String pei_filter;
    }

    public static class QuickFilterBean implements Serializable {
        public List<ContentBean> content;

        /**
         * The fields are private and only have getters. Nothing in this class sets them, so their
         * values come only from whatever fills the object, such as deserialization.
         */
        public static class ContentBean implements Serializable {
            private String title;
            private String key;
            private String val;

            public String getTitle() {
                return title;
            }

            public String getKey() {
                return key;
            }

            public String getVal() {
                return val;
            }
        }
    }
}
