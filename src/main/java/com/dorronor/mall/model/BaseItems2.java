package com.dorronor.mall.model;

/**
 * Data whose items is a single object, not a list.
 */
public class BaseItems2<T> {
    /**
     * Private with no setter, so code outside can only read it.
     */
    private T items;

    public T getItems() {
        return items;
    }
}
