package com.dorronor.mall.model;

import java.io.Serializable;

/**
 * What a share shows: a web page, or a WeChat mini program when have_wx_app is "1".
 */
public class ShareInfoBean implements Serializable {
    public String title;
    public String info;
    public String photo;
    public String link;
    /**
     * wx_app_id and wx_app_url matter only when have_wx_app is "1"; otherwise link is the page
     * shared.
     */
    public String have_wx_app;
    public String wx_app_id;
    public String wx_app_url;
}
