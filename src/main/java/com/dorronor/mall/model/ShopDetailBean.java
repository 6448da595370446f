/*
 * Holds a shop's detail: basic counts as strings, its category list and how the shop is shared.
 */
package com.dorronor.mall.model;

import java.util.List;

/**
 * Data of a mall shop's detail; share says how the shop is shared.
 */
public class ShopDetailBean {
    public DetailBean detail;

    public static class DetailBean {
        public String shop_id;
        public String title;
        public String logo;
        public String views;
        public String collects;
        public List<CateBean> cates;
        public ShareInfo share;
    }

    public static class CateBean {
        public String cate_id;
        public String title;
    }

    /**
     * Has the same shape as ShareInfoBean, but with intro instead of info. It is not Serializable
     * and not the same type, so a ShareInfo cannot be passed where a ShareInfoBean is expected.
     */
    public static class ShareInfo {
        public String title;
        public String intro;
        public String photo;
        public String link;
        public String have_wx_app;
        public String wx_app_id;
        public String wx_app_url;
    }
}
