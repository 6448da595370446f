/*
 * Category list adapter that shows each CateInfoBean title and keeps one selected row, painted
 * white while every other row stays transparent.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.common.model.CateInfoBean
import com.shahuniao.waimai.R

class CateAdapter(context: Context) : BaseListAdapter<CateInfoBean>(context) {
    private var selectedPosition = 0
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.mall_list_item_cate_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = this.items[position]
        (holder.itemView as TextView).text = bean.title
        // A tap stores the position, reports it to clickListener, then rebinds all rows so the
        // highlight moves. Because selectedPosition starts at 0, the first row is highlighted
        // before any tap.
        holder.itemView.setOnClickListener {
            selectedPosition = position
            this.clickListener?.onResult(position, bean)
            notifyDataSetChanged()
        }
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(Color.WHITE)
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
