package com.dorronor.waimai.model;

/**
 * One message of an order chat; type "voice" is a recording whose content is its link.
 */
public class MessageItemBean {
    public String type;
    public Content content;
    public String headimg;
    public String dateline_label;

    /** msg_type "1" text, "2" picture, "3" voice; content is the text or the file link. */
    public static class Content {
        /**
         * msg_type is a string; compare with "1", "2" or "3", not with numbers.
         */
        public String msg_type;
        public String content;
        public String voice_length;
    }
}
