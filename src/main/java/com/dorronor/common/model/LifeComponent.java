package com.dorronor.common.model;

import java.util.List;

/**
 * Home "lifelist" module: a titled list of local-life posts from one source.
 */
public class LifeComponent {
    public String life_title;
    /**
     * The source of this module's posts, one of LifeInfoBean's from values.
     */
    public String lifefrom;
    public String comment;
    public List<LifeInfoBean> items;
}
