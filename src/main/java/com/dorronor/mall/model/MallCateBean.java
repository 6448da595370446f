/*
 * Holds a list of categories, each one a cate_id and a title.
 */
package com.dorronor.mall.model;

import java.util.List;

public class MallCateBean {
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String cate_id;
        public String title;

        /**
         * Both getters return public fields, so setting the fields directly does the same thing.
         */
        public String getCate_id() {
            return cate_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
