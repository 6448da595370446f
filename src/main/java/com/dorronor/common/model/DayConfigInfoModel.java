package com.dorronor.common.model;

import java.io.Serializable;

/**
 * One day that can be picked for an errand's time.
 */
public class DayConfigInfoModel implements Serializable {
    /** the day as shown, e.g. 今天 / 明天 */
    private String title;

    /**
     * title is the only state. It is set once here and has no setter.
     */
    public DayConfigInfoModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
