/*
 * Carries the member figures shown on the mine page. Every field is a private string with exactly
 * one getter that returns it unchanged. Nothing in the class assigns the fields, so each stays
 * null until something outside fills it. Counts and amounts stay text, so a caller must parse them
 * before doing any arithmetic, and a missing value arrives as null rather than zero.
 */
package com.dorronor.waimai.model;

/**
 * Member info for the "mine" page (client/member/info).
 */
public class MineProfileBean {
    private String face;
    private String nickname;
    private String mobile;
    private String money;
    private String jifen;
    private String jifen_url;
    private String gold;
    private String gold_link;
    private String hongbao_count;
    private String hongbao_url;
    private String coupon_count;
    private String coupon_url;
    /**
     * Kept as raw text, so any flag check against it is left to the caller.
     */
    private String allow_tixian;
    private String msg_new_count;
    private String sex;
    private String wx_openid;

    public String getSex() {
        return sex;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public String getFace() {
        return face;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public String getJifen() {
        return jifen;
    }

    public String getJifen_url() {
        return jifen_url;
    }

    public String getGold() {
        return gold;
    }

    public String getGold_link() {
        return gold_link;
    }

    public String getHongbao_count() {
        return hongbao_count;
    }

    public String getHongbao_url() {
        return hongbao_url;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public String getAllow_tixian() {
        return allow_tixian;
    }

    public String getMsg_new_count() {
        return msg_new_count;
    }
}
