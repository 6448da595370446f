/*
 * Shows a horizontal row of sub-category titles with one selected entry. selectedPosition holds
 * the selection: taps, selectByCateId and selectPosition set it. Rebinding marks the matching
 * title as selected, and the HorizontalCenterSnapHelper built on the same RecyclerView is asked to
 * snap to the chosen position.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.model.CateNodeInfo
import com.shahuniao.waimai.R

class SubCategoryAdapter(context: Context, recyclerView: RecyclerView) :
    BaseListAdapter<CateNodeInfo>(context) {

    private var scroller = HorizontalCenterSnapHelper(recyclerView)
    private var selectedPosition = 0

    /**
     * Returns null when position is at or past the end of data instead of throwing.
     */
    fun getItem(position: Int): CateNodeInfo? {
        return if (data.size > position) data[position] else null
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_sub_category_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cateNodeInfo = data[position]
        val titleTextView = holder.getView<TextView>(R.id.tv_category_title)
        titleTextView.text = cateNodeInfo.title
        // Only the title at selectedPosition gets isSelected, which selector resources in the
        // layout can react to.
        titleTextView.isSelected = selectedPosition == position
        // The listener is told first, then the selection moves, every row is rebound and the list
        // snaps to the tapped position.
        titleTextView.setOnClickListener {
            clickListener?.onResult(position, cateNodeInfo)
            selectedPosition = position
            // A full rebind is needed so the previously selected title also loses its selected
            // state.
            notifyDataSetChanged()
            scroller.snapToPosition(selectedPosition)
        }
        val layoutParams = holder.itemView.layoutParams
        // The first item gets a 10dp start margin and the others 8dp, so the row opens with a
        // slightly wider gap.
        if (position == 0) {
            (layoutParams as RecyclerView.LayoutParams).marginStart =
                dipToPx(10, context).toInt()
        } else {
            (layoutParams as RecyclerView.LayoutParams).marginStart = dipToPx(8, context).toInt()
        }
        holder.itemView.layoutParams = layoutParams
    }

    /**
     * Returns the index of the first title with a matching cate_id, or -1 when none matches, in
     * which case the selection is left unchanged.
     */
    fun selectByCateId(cateId: String): Int {
        val index = data.indexOfFirst { it.cate_id == cateId }
        if (index >= 0) {
            selectPosition(index, true)
        }
        return index
    }

    /**
     * With scroll false only the field changes: no rebind happens, so the highlight follows on the
     * next bind.
     */
    fun selectPosition(position: Int, scroll: Boolean) {
        selectedPosition = position
        if (scroll) {
            notifyDataSetChanged()
            scroller.snapToPosition(position)
        }
    }
}
