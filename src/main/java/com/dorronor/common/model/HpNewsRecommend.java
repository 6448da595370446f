/*
 * Carries one advlink string and a nested type holding a link.
 */
package com.dorronor.common.model;

/**
 * Home "newstuijian" module.
 */
public class HpNewsRecommend {
    public String advlink;

    public static class NewsInfoBean {
        public String link;
    }
}
