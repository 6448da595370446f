package com.dorronor.mall.model;

/**
 * Answer to opening a bargain: the page to open next, if any.
 */
public class CutPriceBean {
    /**
     * Kept as text; null when the answer has no url field.
     */
    public String url;
}
