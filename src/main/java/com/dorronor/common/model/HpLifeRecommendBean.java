/*
 * Holds only a nested type with a single advlink string.
 */
package com.dorronor.common.model;

/**
 * Home "lifetuijian" module.
 */
public class HpLifeRecommendBean {

    public static class TitleInfoBean {
        public String advlink;
    }
}
