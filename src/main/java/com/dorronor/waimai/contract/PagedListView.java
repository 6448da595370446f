/*
 * View contract for a list loaded page by page, exposing the current page, the loaded items,
 * whether more pages remain, and the refresh indicator.
 */
package com.dorronor.waimai.contract;

import java.util.List;

/**
 * 带分页的列表视图
 */
public interface PagedListView<T> {
    /**
     * 当前页
     */
    int getPage();

    /**
     * 获取列表数据
     */
    List<T> getItems();

    boolean hasMore();

    void setRefreshing(boolean refresh);
}
