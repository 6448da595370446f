/*
 * Holds the home coupon module as a list of entries, each a photo paired with a link. Every field
 * is reachable only through getters.
 */
package com.dorronor.waimai.model;

import java.util.List;

/**
 * Home coupon module.
 */
public class Module5Bean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String photo;
        private String link;

        public String getPhoto() {
            return photo;
        }

        public String getLink() {
            return link;
        }
    }
}
