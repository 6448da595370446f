package com.dorronor.mall.model;

import java.util.List;

/**
 * Hot search words of the mall.
 */
public class MallHotSearchBean {
    /**
     * Words keep the order the answer lists them in.
     */
    public List<String> items;
}
