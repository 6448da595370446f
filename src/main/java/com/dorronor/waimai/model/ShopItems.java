/*
 * Describes one shop row of a takeaway list. Most fields are private strings read through getters
 * that return them unchanged. Flags, amounts and scores stay text, so callers compare or parse
 * them themselves. Nothing in the class assigns a field, so any value the source left out reads as
 * null. Nested types carry the promotion lines, a tag and a rank badge.
 */
package com.dorronor.waimai.model;

import com.dorronor.mall.model.HpRecommendProduct;
import java.util.List;

/**
 * A takeaway shop in a list; yyst "0" when closed.
 */
public class ShopItems {
    private String shop_id;
    private String title;
    private String logo;
    private String banner;
    private String freight;
    private String tips_label;
    private String is_ziti;
    private String is_refund;
    private String yyst;
    private String min_amount;
    private String pei_time;
    private String juli_label;
    private String avg_score;
    private String orders;
    private String is_reduce_pei;
    private String reduceEd_freight;
    private String is_live;
    private String is_new;
    /**
     * Reuses the mall module's PeiTypeBean, so any change to that class also changes what this
     * field holds.
     */
    private HpRecommendProduct.PeiTypeBean peiType;
    private TagInfoBean tag_info;
    /**
     * The list getters hand out the stored list itself, so a caller that edits it changes this
     * object too, and an absent list reads as null.
     */
    private List<HuodongBean> huodong;
    private List<ProductInfo> products;
    /**
     * Unlike the other fields, sales_label and rank are public and have no getters, so callers
     * read them directly.
     */
    public String sales_label;
    public RankBean rank;

    public String getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getBanner() {
        return banner;
    }

    public String getFreight() {
        return freight;
    }

    public String getTips_label() {
        return tips_label;
    }

    public String getIs_ziti() {
        return is_ziti;
    }

    public String getIs_refund() {
        return is_refund;
    }

    public String getYyst() {
        return yyst;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public String getPei_time() {
        return pei_time;
    }

    public String getJuli_label() {
        return juli_label;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public String getOrders() {
        return orders;
    }

    public String getIs_reduce_pei() {
        return is_reduce_pei;
    }

    public String getReduceEd_freight() {
        return reduceEd_freight;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getIs_new() {
        return is_new;
    }

    public HpRecommendProduct.PeiTypeBean getPeiType() {
        return peiType;
    }

    public TagInfoBean getTag_info() {
        return tag_info;
    }

    public List<HuodongBean> getHuodong() {
        return huodong;
    }

    public List<ProductInfo> getProducts() {
        return products;
    }

    /**
     * Each entry has three display strings. The colour is whatever text the source sent, so any
     * parsing is up to the caller.
     */
    public static class HuodongBean {
        private String title;
        private String color;
        private String word;

        public String getTitle() {
            return title;
        }

        public String getColor() {
            return color;
        }

        public String getWord() {
            return word;
        }
    }

    /**
     * A single tag, given as a title with its colour, both read-only through getters.
     */
    public static class TagInfoBean {
        private String title;
        private String color;

        public String getTitle() {
            return title;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * Has public fields and no getters, the same as the rank field that holds it.
     */
    public static class RankBean {
        public String label;
        public String icon;
        public String link;
    }
}
