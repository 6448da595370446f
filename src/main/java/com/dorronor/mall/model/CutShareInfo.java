package com.dorronor.mall.model;

import android.graphics.Bitmap;

import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Poster of a bargain to share; qrBitmap is drawn by the app.
 */
public class CutShareInfo {
    public String product_id;
    public String order_id;
    public String title;
    public String photo;
    public String price;
    public String imgUrl;
    public BargainUserInfoBean userinfo;
    public ShareInfoBean share_info;

    /**
     * share_info must be set, or reading its link throws. Each call draws a new 400 by 400 bitmap,
     * so callers should keep the result.
     */
    public Bitmap getQrBitmap() {
        return CodeUtils.createImage(share_info.link, 400, 400, null);
    }
}
