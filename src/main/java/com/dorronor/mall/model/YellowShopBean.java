/*
 * Holds one shop record as plain fields with a getter and a setter for each, and does no parsing,
 * validation or defaulting of its own. Every field is a String except tags, so values that read as
 * numbers or flags, such as score, lng, lat or views, arrive as text and must be parsed by the
 * caller. A field left unset stays null, and its getter then returns null.
 */
package com.dorronor.mall.model;

import java.util.List;

public class YellowShopBean {

    private String shop_id;
    private String title;
    private String logo;
    private String score;
    private String comments;
    private String contact;
    private String phone;
    private String weixin;
    /**
     * lng and lat are kept as text, so parse both before using them as coordinates, for example
     * Double.parseDouble on "121.47" and "31.23". Guard against null or empty values first,
     * because Double.parseDouble throws on both.
     */
    private String lng;
    private String lat;
    private String addr;
    private String yy_time;
    private String views;
    /**
     * have_mall and have_waimai are Strings rather than booleans, so any test on them has to
     * compare text. A null value must be handled before calling equals on it.
     */
    private String have_mall;
    private String have_waimai;
    private String banner;
    private String info;
    private String detail;
    private String apply_url;
    private String cates_title;
    private String collects;
    private String is_collect;
    /**
     * tags is the only list field and stays null until setTags is called, so any loop over getTags
     * needs a null check.
     */
    private List<String> tags;

    public String getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getScore() {
        return score;
    }

    public String getComments() {
        return comments;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getAddr() {
        return addr;
    }

    public String getYy_time() {
        return yy_time;
    }

    public String getViews() {
        return views;
    }

    public String getHave_mall() {
        return have_mall;
    }

    public String getHave_waimai() {
        return have_waimai;
    }

    public String getBanner() {
        return banner;
    }

    public String getInfo() {
        return info;
    }

    public String getDetail() {
        return detail;
    }

    public String getApply_url() {
        return apply_url;
    }

    public String getCates_title() {
        return cates_title;
    }

    public String getCollects() {
        return collects;
    }

    public String getIs_collect() {
        return is_collect;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean's tags.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setYy_time(String yy_time) {
        this.yy_time = yy_time;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setHave_mall(String have_mall) {
        this.have_mall = have_mall;
    }

    public void setHave_waimai(String have_waimai) {
        this.have_waimai = have_waimai;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setApply_url(String apply_url) {
        this.apply_url = apply_url;
    }

    public void setCates_title(String cates_title) {
        this.cates_title = cates_title;
    }

    public void setCollects(String collects) {
        this.collects = collects;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes the caller makes to that list
     * show up here too.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }


}
