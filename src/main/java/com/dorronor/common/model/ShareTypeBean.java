package com.dorronor.common.model;

/**
 * Web page's share request; type "qq", "pyq" (moments) or else WeChat.
 */
public class ShareTypeBean {
    /**
     * Any value besides "qq" and "pyq" shares to WeChat.
     */
    public String type;
    public String title;
    public String desc;
    public String link;
    public String imgUrl;
}
