/*
 * Holds a list of barrage entries, each with a photo, a title and a preformatted time string.
 */
package com.dorronor.mall.model;

import java.util.List;

public class HpBarrageItemBean {
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String photo;
        public String title;
        public String format_time;
    }
}
