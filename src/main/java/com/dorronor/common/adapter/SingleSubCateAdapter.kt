/*
 * Shows sub-categories followed by a "+" cell, nine cells at most, and highlights the one whose
 * `cate_id` matches `selectedCateId`. Taps update that id, redraw, and pass the position and item
 * to `clickListener`, with null for "+". The second cell of each group of three gets horizontal
 * margins.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.dpToPx
import com.dorronor.common.model.HpCateInfoBean.HpSubCateInfoBean
import com.shahuniao.waimai.R

class SingleSubCateAdapter(context: Context) : BaseListAdapter<HpSubCateInfoBean>(context) {

    private var selectedCateId = ""

    val items
        get() = data

    // The categories plus a trailing "+" cell, nine cells at most
    override fun getItemCount(): Int {
        // With 5 categories this gives 6 cells. With 8 it gives 9, ending in "+". With 9 or more
        // it gives only the first nine categories and no "+".
        return minOf(9, super.getItemCount() + 1)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_hp_sub_category_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions past the data are the "+" cell, with a null item.
        val item = if (position < data.size) {
            data[position]
        } else {
            null
        }
        (holder.itemView as TextView).text = item?.title ?: "+"

        (holder.itemView as TextView).isSelected = (selectedCateId == item?.cate_id)

        holder.itemView.setOnClickListener {
            // Tapping "+" keeps the previous selection but still notifies `clickListener`.
            selectedCateId = item?.cate_id ?: selectedCateId
            notifyDataSetChanged()
            clickListener?.onResult(position, item)
        }
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Positions 1, 4 and 7 get 4dp on each side. The others are reset to 0 because views are
        // reused across positions.
        if (position % 3 == 1) {
            layoutParams.marginStart = dpToPx(4, context).toInt()
            layoutParams.marginEnd = dpToPx(4, context).toInt()
        } else {
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
        }
        holder.itemView.layoutParams = layoutParams
    }

    /**
     * Returns the index in the full data, which can lie beyond the nine shown cells. Returns -1
     * when nothing is selected or the id is not in the data.
     */
    fun indexOfSelected(): Int {
        if (selectedCateId.isEmpty()) {
            return -1
        }
        data.forEachIndexed { index, childCate ->
            if (childCate.cate_id == selectedCateId) {
                return index
            }
        }
        return -1
    }

    val isDataEmpty
        get() = data.isEmpty()

    fun selectCategory(subCategory: HpSubCateInfoBean) {
        // Redraws only when the selection actually changes.
        if (selectedCateId != subCategory.cate_id) {
            selectedCateId = subCategory.cate_id
            notifyDataSetChanged()
        }
    }
}
