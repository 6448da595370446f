package com.dorronor.waimai.model;

import com.dorronor.common.model.ShopDetail;

/**
 * A product category of a shop and its index in the category list.
 */
public class Type {
    public final ShopDetail.ItemsEntity itemsEntity;
    /**
     * typeId is the category's index in the list, not a server id.
     */
    public final int typeId;

    public Type(ShopDetail.ItemsEntity itemsEntity, int typeId) {
        this.itemsEntity = itemsEntity;
        this.typeId = typeId;
    }
}
