/*
 * Sorts a category's goods by the sort type stored on the CateNodeInfo. comparatorFor maps type
 * codes 1, 2, 4 and 5 to diff price descending, sales descending, price ascending and price
 * descending, and any other code yields null. sortData then either returns copyData as is or sorts
 * a new copy, so copyData keeps its order.
 */
package com.dorronor.waimai.adapter

import app.cart.data.AppUtils
import com.dorronor.waimai.model.CateNodeInfo
import com.dorronor.waimai.model.Goods
import java.util.Collections

/**
 * Type 3 and every other unlisted code give null, which sortData treats as keeping the original
 * order.
 */
fun comparatorFor(type: Int): ((Goods, Goods) -> Int)? {
    return when (type) {
        1 -> SortByDiffPriceDesc::compare
        2 -> SortBySalesDesc::compare
        4 -> SortByPriceAsc::compare
        5 -> SortByPriceDesc::compare
        else -> null
    }
}

private object SortByPriceAsc {
    fun compare(goods1: Goods, goods2: Goods): Int {
        val p1 = AppUtils.parseDouble(goods1.price)
        val p2 = AppUtils.parseDouble(goods2.price)
        // Prices are compared as parsed doubles rather than as strings, so "9.5" sorts before
        // "10".
        return if (p1 > p2) {
            1
        } else if (p1 < p2) {
            -1
        } else {
            0
        }
    }
}

private object SortByPriceDesc {
    fun compare(goods1: Goods, goods2: Goods): Int {
        val p1 = AppUtils.parseDouble(goods1.price)
        val p2 = AppUtils.parseDouble(goods2.price)
        return if (p1 > p2) {
            -1
        } else if (p1 < p2) {
            1
        } else {
            0
        }
    }
}

private object SortBySalesDesc {
    fun compare(goods1: Goods, goods2: Goods): Int {
        val sales1 = AppUtils.parseInt(goods1.productsEntity.sales)
        val sales2 = AppUtils.parseInt(goods2.productsEntity.sales)
        // Negating the difference puts higher sales first: sales 30 against 12 gives -(18) = -18,
        // so the first goods comes earlier.
        return -(sales1 - sales2)
    }
}

private object SortByDiffPriceDesc {
    fun compare(goods1: Goods, goods2: Goods): Int {
        val diff1 = AppUtils.parseDouble(goods1.diffprice)
        val diff2 = AppUtils.parseDouble(goods2.diffprice)
        return if (diff1 > diff2) {
            -1
        } else if (diff1 < diff2) {
            1
        } else {
            0
        }
    }
}

fun CateNodeInfo.sortData(): ArrayList<Goods> {
    val type = currentSortType
    val comparator = comparatorFor(type)
    // Without a comparator the list itself is returned, not a copy, so a caller changing the
    // result also changes copyData.
    if (comparator == null) {
        return copyData
    }
    // Sorting a fresh copy leaves copyData unsorted for the next sort type, and Collections.sort
    // is stable, so goods with equal keys keep their copyData order.
    val fullList = ArrayList<Goods>(copyData)
    Collections.sort(fullList, comparator)
    return fullList
}
