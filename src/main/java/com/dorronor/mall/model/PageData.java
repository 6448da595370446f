package com.dorronor.mall.model;

/**
 * One loaded page: its number (1 = first) and its items.
 */
public class PageData<T> {
    /**
     * Both fields are final: a page is built once and never changed.
     */
    public final int page;
    public final T data;

    public PageData(int page, T data) {
        this.page = page;
        this.data = data;
    }
}
