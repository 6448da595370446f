package com.dorronor.mall.web.pojo;

/**
 * Web page's share content.
 */
public class WebShareInfoBean {
    public String title;
    /**
     * The names differ from ShareInfoBean: desc and imgUrl instead of info and photo.
     */
    public String desc;
    public String link;
    public String imgUrl;
}
