/*
 * Serializable record of one category: its ids, title, the sort mode chosen for it and a list of
 * Goods kept with it.
 */
package com.dorronor.waimai.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CateNodeInfo  implements Serializable {

    /**
     * 默认排序
     */
    public static final int SORT_TYPE_NON = 3;

    /**
     * 优惠优先
     */
    public static final int SORT_TYPE_YOUHUI = 1;

    /**
     * 销量优先
     */
    public static final int SORT_TYPE_SALE = 2;

    /**
     * 价格升序
     */
    public static final int SORT_TYPE_PRICE_AESC = 4;

    /**
     * 价格降序
     */
    public static final int SORT_TYPE_PRICE_DESC = 5;

    /**
     * 当前的排序  默认使用  SORT_TYPE_NON
     */
    private int currentSortType = SORT_TYPE_NON;

    private String cate_id;
    private String shop_id;
    private String parent_id;
    private String title;

    /**
     * Goods is Serializable and points back to its CateNodeInfo, so serializing either writes the
     * whole graph, and Java serialization keeps the cycle as shared references.
     */
    private ArrayList<Goods> copyData;

    public String getCate_id() {
        return cate_id;
    }

    public ArrayList<Goods> getCopyData() {
        return copyData;
    }

    public int getCurrentSortType() {
        return currentSortType;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setCopyData(ArrayList<Goods> copyData) {
        this.copyData = copyData;
    }

    /**
     * Accepts any int; nothing checks it against the SORT_TYPE constants, whose values run from 1
     * to 5 with the default, 3, in the middle.
     */
    public void setCurrentSortType(int currentSortType) {
        this.currentSortType = currentSortType;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
