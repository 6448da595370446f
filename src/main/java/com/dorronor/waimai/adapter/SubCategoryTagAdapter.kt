/*
 * Supplies CateNodeInfo titles to a FlowLayout tag group, inflating tag_item_layout for each title
 * with an 8dp end margin. The list given to the constructor is the same list handed to TagAdapter.
 * As a result addItems, removeItemAt and clearItems change the data TagAdapter reads, but they
 * only change the list.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.model.CateNodeInfo
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class SubCategoryTagAdapter(private val items: ArrayList<CateNodeInfo>) : TagAdapter<CateNodeInfo>(items) {

    private var inflater: LayoutInflater? = null

    /**
     * The inflater is created from the first parent's context and reused for later tags.
     */
    private fun getInflater(context: Context): LayoutInflater {
        if (inflater == null) {
            inflater = LayoutInflater.from(context)
        }
        return inflater!!
    }

    /**
     * A null parent yields null without inflating anything.
     */
    override fun getView(parent: FlowLayout?, position: Int, cateNodeInfo: CateNodeInfo?): View? {
        if (parent != null) {
            // Inflating against the parent without attaching gives the view layout params from the
            // parent, which the cast to MarginLayoutParams depends on.
            val view = getInflater(parent.context).inflate(
                R.layout.tag_item_layout,
                parent,
                false
            ).apply {
                (layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                    dipToPx(8, context).toInt()
                findViewById<TextView>(R.id.tv_category_title).apply {
                    text = cateNodeInfo?.title
                }
            }
            return view
        }
        return null
    }

    /**
     * Null or empty input leaves items untouched.
     */
    fun addItems(data: List<CateNodeInfo>?) {
        if (!data.isNullOrEmpty()) {
            items.addAll(data)
        }
    }

    fun removeItemAt(position: Int) {
        // Positions at or past the end are ignored rather than throwing.
        if (position < items.size) {
            items.removeAt(position)
        }
    }

    fun clearItems() {
        items.clear()
    }
}
