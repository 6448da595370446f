/*
 * Holds the goods data a share poster needs, and encodes the share link into a QR bitmap on
 * request.
 */
package com.dorronor.mall.model;

import android.graphics.Bitmap;

import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Goods poster to share; qrBitmap is drawn by the app.
 */
public class GoodsDetailShareBean {
    public ItemsBean items;

    public static class ItemsBean {
        public String title;
        public String photo;
        public String shop_title;
        public String huodong_type;
        public String huodong_price;
        public String min_price;
        public String max_price;
        public BargainUserInfoBean userinfo;
        public ShareInfoBean share_info;

        /**
         * Nothing is cached, so each call encodes share_info.link again into a new 400 by 400
         * bitmap. share_info must be set, or the field access throws a NullPointerException.
         */
        public Bitmap getQrBitmap() {
            return CodeUtils.createImage(share_info.link, 400, 400, null);
        }
    }
}
