/*
 * Holds a list of shop categories. Only title is private, so it can be read through its getter
 * alone.
 */
package com.dorronor.mall.model;

import java.util.List;

public class MallShopCategoryBean {
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String cate_id;
        private String title;

        /**
         * ShopListBean reuses this type for its cate_items, so changes here affect that list too.
         */
        public String getCate_id() {
            return cate_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
