/*
 * Binds the category column of a shop. Each row shows its title, an optional leading icon, and a
 * badge with the count that CartRepository returns for that shop and category. A tap moves
 * selectedPosition, notifies clickListener and rebinds all rows, so only the tapped row has
 * isSelected set.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.common.model.ShopDetail
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R
import app.cart.data.CartRepository

class CategoryAdapter(context: Context) : BaseListAdapter<ShopDetail.ItemsEntity>(context) {
    var selectedPosition = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.setText(item.title, R.id.tv_name)
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            // Updated before the callback, so the listener already sees the new selection.
            selectedPosition = position
            clickListener?.onResult(position, item)
            notifyDataSetChanged()
        }

        // Only the "hot" and "must" ids get an icon. Any other id yields null, which also removes
        // an icon left over on a recycled row.
        val drawable = when (item.cate_id) {
            "hot" -> {
                context.getDrawable(R.mipmap.icon_hot)
            }
            "must" -> {
                context.getDrawable(R.mipmap.icon_need)
            }
            else -> {
                null
            }
        }
        drawable?.let {
            val dimension = dipToPx(16, context).toInt()
            // setCompoundDrawables draws with the bounds already on the drawable, so a 16dp square
            // is assigned first.
            it.bounds = Rect(0, 0, dimension, dimension)
        }
        holder.getView<TextView>(R.id.tv_name).setCompoundDrawables(drawable, null, null, null)
        holder.getView<TextView>(R.id.tv_count).apply {
            val count = CartRepository.countCategoryInShop(item.shop_id, item.cate_id)
            this.text = count.toString()
            // A count of zero or less hides the badge.
            this.visibility = if (count <= 0) View.GONE else View.VISIBLE
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_category_layout
    }
}
