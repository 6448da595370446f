/*
 * Holds an item type for a goods list, copied from the constructor argument.
 */
package com.dorronor.mall.model

class GoodsItem(type: Int) {

    /**商品分类item type */
    var itemType: Int = 0

    init {
        itemType = type
    }
}
