package com.dorronor.common.model;

import java.io.Serializable;

/**
 * One entry of the home page's function grid.
 */
public class IndexCate implements Serializable {
    public String title;
    public String thumb;
    /**
     * Where the grid entry leads, kept as the raw string.
     */
    public String link;
}
