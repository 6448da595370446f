/*
 * Holds the two view-type codes PintuanOrderAdapter uses to tell an order row from the empty
 * placeholder.
 */
package com.dorronor.mall.adapter

object OrderListViewTypes {
    const val TYPE_ORDER_ITEM = 18
    const val TYPE_EMPTY = 19
}
