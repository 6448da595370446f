package com.dorronor.mall.model;

import java.util.List;

/**
 * A list payload: the server puts list answers under "items".
 */
public class BaseItems<T> {
    public List<T> items;

    /**
     * Returns the list itself, not a copy; null when the answer had no items.
     */
    public List<T> getItems() {
        return items;
    }
}
