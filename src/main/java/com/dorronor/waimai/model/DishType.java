package com.dorronor.waimai.model;

/**
 * A dish category shown in the left list.
 */
public class DishType {
    /**
     * Name shown for the category; null if the data omits it.
     */
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
