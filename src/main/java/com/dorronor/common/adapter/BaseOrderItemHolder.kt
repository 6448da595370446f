/*
 * Abstract order-row holder that carries an action listener and an item-selection listener, and
 * requires subclasses to bind one CommonOrderItemBean.
 */
package com.dorronor.common.adapter

import android.view.View
import com.dorronor.common.model.CommonOrderItemBean

abstract class BaseOrderItemHolder(view: View) : ViewHolder(view) {
    var clickListener: OrderActionListener? = null
    var itemListener: ItemSelectListener<CommonOrderItemBean>? = null

    abstract fun bindData(item: CommonOrderItemBean)
}
