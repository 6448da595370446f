/*
 * Holds the values for one share action: title, description, url and logo strings, an Integer
 * REImageRocs, and three strings whose names refer to a wx app. Every member reads or writes a
 * single field and does nothing more.
 */
package com.dorronor.waimai.model;

public class ShareItem {
    private String title;
    private String description;
    private String url;
    private String logo;
    /**
     * An Integer rather than an int, so it can be null, and unboxing it into an int while it is
     * unset throws NullPointerException.
     */
    private Integer REImageRocs;
    /**
     * A String, not a boolean, so callers must test its text.
     */
    private String have_wx_app;
    private String wx_app_id;
    private String wx_app_url;

    public String getDescription() {
        return description;
    }

    public String getHave_wx_app() {
        return have_wx_app;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getREImageRocs() {
        return REImageRocs;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWx_app_id() {
        return wx_app_id;
    }

    public String getWx_app_url() {
        return wx_app_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHave_wx_app(String have_wx_app) {
        this.have_wx_app = have_wx_app;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setREImageRocs(Integer REImageRocs) {
        this.REImageRocs = REImageRocs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public void setWx_app_url(String wx_app_url) {
        this.wx_app_url = wx_app_url;
    }

}
