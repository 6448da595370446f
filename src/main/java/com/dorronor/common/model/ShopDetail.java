/*
 * Almost every field is a public string and is read directly. Only AdBean and the coupon types add
 * getters, and the coupon types keep most fields private. Every nested type declared here is
 * Serializable, so a shop can go through Java serialization as long as the imported
 * ManJianInfoBean and MarketProductsInfoBean are too. The menu reuses the product type of
 * Data_WaiMai_ShopDetail.
 */
package com.dorronor.common.model;

import com.dorronor.waimai.model.ManJianInfoBean;
import com.dorronor.waimai.model.MarketProductsInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A takeaway shop with its categories, offers and delivery terms (client/waimai/shop/detail).
 * Flags are "1" for yes.
 */
public class ShopDetail implements Serializable {
    /**
     * lat and lng are strings like the rest, so callers parse them before using them as
     * coordinates.
     */
    public String shop_id;
    public String title;
    public String phone;
    public String addr;
    public String lat;
    public String lng;
    public String quota;
    public String min_amount;
    public String min_amount_type;
    public String freight;
    public String reduceEd_freight;
    public String is_reduce_pei;
    public String pei_time;
    public String pei_type;
    public String is_first;
    public String first_youhui;
    public String have_must;
    public String can_zero_ziti;
    public String yysj_status;
    public String yy_status;
    public String delcare;
    /** The share card's logo, fast-refund tag and link. */
    public String logo;
    public String is_refund;
    public String share_url;
    public ManJianInfoBean manjian;
    public SupportEntity support;
    public List<HuodongEntity> huodong;
    /**
     * ps_time is a list of stime/ltime pairs, both kept as strings.
     */
    public List<PsTimeEntity> ps_time;
    public ShopCouponEntity shop_coupon;
    public MemberHongbaoEntity member_hongbao;
    /**
     * tj_items is one category object of the same type as each entry of items, held apart from
     * that list.
     */
    public ItemsEntity tj_items;
    public List<ItemsEntity> items;
    public List<MarketProductsInfoBean> firstgroup_items;
    public ArrayList<AdBean> advs;

    public static class SupportEntity implements Serializable {
        public String first_share;
    }

    public static class HuodongEntity implements Serializable {
        public String word;
        public String color;
        public String title;
    }

    public static class PsTimeEntity implements Serializable {
        public String stime;
        public String ltime;
    }

    public static class MemberHongbaoEntity implements Serializable {
        public String status;
        public String title;
        public String desc;
        public String hongbao_amount;
    }

    /**
     * A product category of the shop with its products.
     */
    public static class ItemsEntity implements Serializable {
        public String cate_id;
        public String shop_id;
        public String title;
        /**
         * Products use Data_WaiMai_ShopDetail.DetailEntity, so each one carries its own specs,
         * option lists and price fields.
         */
        public List<Data_WaiMai_ShopDetail.DetailEntity> products;
    }

    /**
     * AdBean's fields are public and also have getters; both routes read the same values.
     */
    public static class AdBean implements Serializable {
        public String adv_id;
        public String type;
        public String link;
        public String photo;

        public String getAdv_id() {
            return adv_id;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }

    public static class ShopCouponEntity implements Serializable {
        private String title;
        /**
         * items is public, while title is private and readable only through getTitle.
         */
        public List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        /**
         * Coupon entries are read-only from outside: their fields are private and only getters
         * exist, with status returned as a string.
         */
        public static class ItemsBean implements Serializable {
            private String title;
            private String amount;
            private String desc;
            private String status;

            public String getTitle() {
                return title;
            }

            public String getAmount() {
                return amount;
            }

            public String getDesc() {
                return desc;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
