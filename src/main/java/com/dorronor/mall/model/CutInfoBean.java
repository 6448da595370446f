package com.dorronor.mall.model;

/**
 * Bargain state of a goods: end time (seconds) and how many joined.
 */
public class CutInfoBean {
    public String ltime;
    /**
     * number is a count kept as text; callers parse it.
     */
    public String number;
}
