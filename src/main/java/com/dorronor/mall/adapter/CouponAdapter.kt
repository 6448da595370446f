/*
 * Lists SelectableItem entries with their title and description. The selection mark is shown on
 * the row whose unique id equals selectedId.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.shahuniao.waimai.R

class CouponAdapter(context: Context) : BaseListAdapter<SelectableItem>(context) {
    var selectedId: String? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.getView<TextView>(R.id.tv_title).text = item.getTitle()
        holder.getView<TextView>(R.id.tv_description).text = item.getDescription(context)
        // Taps here only report to clickListener and never change selectedId. The caller has to
        // set it and rebind, and while it is null no row is marked.
        holder.getView<ImageView>(R.id.iv_select).isSelected = item.getUniqueId() == selectedId
        holder.itemView.setOnClickListener {
            clickListener?.onResult(position, item)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.mall_list_item_coupons_layout
    }
}
