package com.dorronor.common.model;

import java.io.Serializable;

/**
 * Share red packet of an order: what the share shows.
 */
public class hongbaoModel implements Serializable {
    /**
     * There are no setters, so outside code can only read these fields.
     */
    private String title;
    private String imgUrl;
    private String link;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }
}
