/*
 * Holds a shop list answer: shop entries with tags as string lists, plus a category list.
 */
package com.dorronor.mall.model;

import java.util.List;

public class ShopListBean {
    /**
     * Reuses MallShopCategoryBean.ItemsBean, whose title can only be read through getTitle.
     */
    public List<MallShopCategoryBean.ItemsBean> cate_items;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String shop_id;
        public String title;
        public String logo;
        public String is_new;
        public String avg_score;
        public String views;
        public String yy_time;
        public String juli_label;
        public String have_waimai;
        public List<String> tags;
    }
}
