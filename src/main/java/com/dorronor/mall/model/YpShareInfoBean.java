/*
 * Holds the data for a shop share view: the shop's title, address, logo, hours, tags and banner,
 * the sharer's nickname and face in UserinfoBean, and two links. Apart from getters and setters,
 * its one method turns a link into a QR code Bitmap using the zxing-based CodeUtils. It picks
 * qrcode when that has text and share_link otherwise.
 */
package com.dorronor.mall.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

public class YpShareInfoBean {

    private String banner;

    private ShareInfoBean share_info;
    private String qrcode;
    private String shop_addr;
    private String shop_title;
    private String share_link;
    private String shop_logo;

    /**
     * userinfo is a nested object that stays null until set, so callers must check it before
     * reading nickname or face.
     */
    private UserinfoBean userinfo;
    private String shop_yy_time;
    private List<String> shop_tags;

    public String getBanner() {
        return banner;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getShop_addr() {
        return shop_addr;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public String getShop_yy_time() {
        return shop_yy_time;
    }

    public List<String> getShop_tags() {
        return shop_tags;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setShop_addr(String shop_addr) {
        this.shop_addr = shop_addr;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public void setShop_yy_time(String shop_yy_time) {
        this.shop_yy_time = shop_yy_time;
    }

    public void setShop_tags(List<String> shop_tags) {
        this.shop_tags = shop_tags;
    }

    public static class UserinfoBean {
        private String nickname;
        private String face;

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }

    // QR code of the qrcode link, falling back to the share link when it is empty
    public Bitmap getQrBitmap() {
        // TextUtils.isEmpty is true for both null and "", so either case makes this use
        // share_link. A new 400 by 400 pixel Bitmap is built on every call with nothing cached, so
        // callers that show it repeatedly should keep the result. The null last argument passes no
        // bitmap to the library.
        Bitmap bitmap = CodeUtils.createImage(TextUtils.isEmpty(qrcode) ? share_link : qrcode, 400, 400, null);
        return bitmap;
    }
}
