/*
 * Shows hot-search shops five at a time. replaceItems stores the full list in allItems and fills
 * items with the first page; nextPage moves the window on by five and rebinds. Pages wrap past the
 * end of allItems by taking indices modulo its size, so every page is full once there are more
 * than five shops. With five or fewer shops the whole list is shown and nextPage does nothing.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.waimai.model.HotSearchData
import com.shahuniao.waimai.R
import app.cart.data.CommonUtils
import kotlin.math.min

class HotSearchAdapter(context: Context) : BaseListAdapter<HotSearchData.ShopInfo>(context) {
    private val allItems = arrayListOf<HotSearchData.ShopInfo>()
    private val pageSize = 5
    private var pageOffset = 0

    init {
        if (allItems.size <= pageSize) {
            items.addAll(allItems)
        } else {
            items.addAll(buildPage())
        }
    }

    private fun buildPage(): List<HotSearchData.ShopInfo> {
        val list = arrayListOf<HotSearchData.ShopInfo>()
        val start = pageOffset
        // Covers five indices starting at pageOffset. With 7 shops and pageOffset 5, indices 5 to
        // 9 map to shops 5, 6, 0, 1 and 2.
        val end = pageSize + start
        for (i in start until end) {
            list.add(allItems[i % allItems.size])
        }
        return list
    }

    fun nextPage() {
        if (allItems.size <= pageSize) {
            return
        }
        pageOffset += pageSize
        items.apply {
            clear()
            addAll(buildPage())
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.apply {
            CommonUtils.loadImage(holder.getView<ImageView>(R.id.iv_pic), item.logo)
            holder.getView<TextView>(R.id.tv_title).text = item.title
            this.setOnClickListener {
                clickListener?.onResult(position, item)
            }
        }
    }

    override fun getItemCount(): Int {
        // Caps the row count at five even if items holds more.
        return min(pageSize, super.getItemCount())
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_recommend_shop_layout
    }

    fun replaceItems(list: List<HotSearchData.ShopInfo>) {
        // An empty list is ignored and leaves the current shops in place.
        if (list.isEmpty()) {
            return
        }
        allItems.clear()
        allItems.addAll(list)
        items.clear()
        // Starts again from the first page for the new data.
        pageOffset = 0
        if (allItems.size <= pageSize) {
            items.addAll(allItems)
        } else {
            items.addAll(buildPage())
        }
    }
}
