package com.dorronor.common.model;

import java.io.Serializable;

/**
 * One recharge choice: pay "chong", get "song" extra.
 */
public class grildmodel implements Serializable {
    /**
     * Both amounts are kept as strings; callers parse them when they need numbers.
     */
    private String chong;
    private String song;
    private String title;

    public String getChong() {
        return chong;
    }

    public String getSong() {
        return song;
    }

    public String getTitle() {
        return title;
    }
}
