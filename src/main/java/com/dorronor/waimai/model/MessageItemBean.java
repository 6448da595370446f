package com.dorronor.waimai.model;

/**
 * One message of an order chat; type "voice" is a recording whose content is its link.
 */
public class MessageItemBean {
    public String type;
    public String content;
    public String headimg;
    public String dateline_label;
}
