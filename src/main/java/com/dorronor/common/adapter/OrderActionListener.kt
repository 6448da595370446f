package com.dorronor.common.adapter

import com.dorronor.common.model.CommonOrderItemBean

/**
 * Receives an order row's action key and its item; the Java holders call onAction/onItemAction, Kotlin invokes it.
 */
fun interface OrderActionListener {
    fun onAction(key: String, item: CommonOrderItemBean)

    /**
     * Defaults to onAction, so one lambda handles both row and item actions.
     */
    fun onItemAction(key: String, item: CommonOrderItemBean) = onAction(key, item)

    operator fun invoke(key: String, item: CommonOrderItemBean) = onAction(key, item)
}
