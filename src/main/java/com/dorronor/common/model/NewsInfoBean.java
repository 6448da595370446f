package com.dorronor.common.model;

import java.io.Serializable;

/**
 * One news item; type "1" is a picture item.
 */
public class NewsInfoBean implements Serializable {
    public String news_id;
    public String cate_id;
    /**
     * A string. Compare with "1" to find a picture item.
     */
    public String type;
    public String from;
    public String title;
    public String thumb;
    public String views;
    public String comments;
}
