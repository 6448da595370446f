/*
 * Lists orders of several kinds, and each order's type string picks the row type, its layout and
 * its view holder. When there are no orders the adapter reports one row and shows an empty-state
 * layout. A type string it does not know also gets the empty layout, with nothing bound into it.
 * onBindViewHolder gives the holder the current onItemClickListener before it calls bindData.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dorronor.common.model.CommonOrderItemBean
import com.shahuniao.waimai.R

class OrderAdapter(context: Context) : BaseListAdapter<CommonOrderItemBean>(context) {


    /**
     * Unknown view types fall back to the empty-state layout, the same as TYPE_EMPTY.
     */
    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TYPE_WAIMAI -> R.layout.list_item_waimai_order_layout
            TYPE_PAOTUI -> R.layout.list_item_run_order_layout
            TYPE_MALL -> R.layout.list_item_mall_order_layout
            TYPE_TANGSHI -> R.layout.list_item_tangshi_order_layout
            TYPE_EMPTY -> R.layout.item_order_empty
            else -> R.layout.item_order_empty
        }
    }

    var onItemClickListener: OrderActionListener? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This check has to come before items[position], because with no orders position 0 is not
        // in the list.
        if (getItemViewType(position) == TYPE_EMPTY) return
        with(items[position]) {
            if (holder !is BaseOrderItemHolder) return
            // Set before bindData, so the listener is already in place while the holder binds.
            holder.clickListener = onItemClickListener
            holder.bindData(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = getLayoutId(viewType)
        val rootView = inflater.inflate(layoutId, parent, false)
        return when (viewType) {
            TYPE_WAIMAI -> {
                WaimaiOrderViewHolder(rootView)
            }
            TYPE_PAOTUI -> {
                RunOrderViewHolder(rootView)
            }
            TYPE_MALL -> {
                OrderItemHolder(rootView)
            }
            TYPE_TANGSHI -> {
                TangShiOrderViewHolder(rootView)
            }
            TYPE_EMPTY -> {
                EmptyOrderViewHolder(rootView, rootView)
            }
            else -> EmptyOrderViewHolder(rootView, rootView)
        }
    }

    class EmptyOrderViewHolder(view: View, itemView: View) : BaseOrderItemHolder(itemView) {
        override fun bindData(itemBean: CommonOrderItemBean) {

        }

    }


    override fun getItemCount(): Int {
        // Example: 0 orders reports 1 row for the empty state, and 3 orders report 3 rows.
        return if(super.getItemCount() == 0) 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // super.getItemCount() is the real item count, unlike the padded count above.
        if(position == 0 && super.getItemCount() == 0){
            // 空状态
            return TYPE_EMPTY
        }
        val item = items[position]
        // Example: "paotui" maps to 19 and the run-order layout, while an unmatched string such as
        // "other" maps to 22.
        return when (item.type) {
            "waimai" -> TYPE_WAIMAI
            "mall" -> TYPE_MALL
            "paotui" -> TYPE_PAOTUI
            "dinein" -> TYPE_TANGSHI
            else -> TYPE_EMPTY
        }
    }

    companion object {
        //外卖订单
        @JvmField
        val TYPE_WAIMAI = 18

        val TYPE_PAOTUI = 19 //跑腿
        val TYPE_MALL = 20 //商城
        val TYPE_TANGSHI = 21 //堂食

        val TYPE_EMPTY = 22 //空

    }

}
