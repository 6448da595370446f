package com.dorronor.mall.model;

/**
 * One user who cut the price, and by how much.
 */
public class BargainUserInfoBean {
    /**
     * All fields stay strings as the server sends them; nothing here parses cut_price.
     */
    public String face;
    public String photo;
    public String nickname;
    public String cut_price;
}
