/*
 * Holds one comment entry, with every value as a string and photos as a list of strings, so the
 * whole bean can be serialized.
 */
package com.dorronor.mall.model;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    public String comment_id;
    public String face;
    public String nickname;
    public String dateline;
    public String content;
    public String score;
    public String stock_name;
    public List<String> photos;
}
