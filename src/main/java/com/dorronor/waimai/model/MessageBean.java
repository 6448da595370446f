/*
 * Holds one member message as plain public string fields: the order and shop it belongs to, its
 * text, its time and its read state.
 */
package com.dorronor.waimai.model;

import java.io.Serializable;

/**
 * A message to the member; is_read "1" once read.
 */
public class MessageBean implements Serializable {
    public String message_id;
    public String order_id;
    public String title;
    public String content;
    public String dateline;
    public String is_read;
    public String shop_title;
    public String shop_logo;
    public String content_format;
    public String dateline_label;
}
