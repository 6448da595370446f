/*
 * Callback that receives the chosen item together with its position in the list.
 */
package com.dorronor.common.adapter;

public interface ItemSelectListener<T> {
    /**
     * 列表项被选中
     */
    void onItemSelected(T item, int position);
}
