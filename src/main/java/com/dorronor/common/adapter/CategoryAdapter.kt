/*
 * Shows category titles as a single-select list: the row at selectedPosition gets orange text on
 * white and every other row dark text on light grey. Tapping a row moves the selection, redraws
 * all rows and passes that row's index and item to clickListener.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorronor.common.model.HpCateInfoBean
import com.shahuniao.waimai.R

class CategoryAdapter(context: Context) : BaseListAdapter<HpCateInfoBean>(context) {

    /**
     * Index of the highlighted row; it starts at the first row.
     */
    private var selectedPosition = 0

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_hp_cate_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val textView = holder.itemView as TextView
        textView.text = item.title
        // Despite their names, bgColor is used for the text and translateColor for the background.
        val bgColor = ContextCompat.getColor(
            textView.context,
            if (selectedPosition == position) R.color.color_FD7F00 else R.color.color_333333
        )
        val translateColor = ContextCompat.getColor(
            textView.context,
            if (selectedPosition == position) R.color.white else R.color.color_F9F9F9
        )
        textView.setTextColor(bgColor)
        textView.setBackgroundColor(translateColor)
        holder.itemView.setOnClickListener {
            selectedPosition = position
            // A full refresh is needed so that the previously selected row is rebound with the
            // unselected colors.
            notifyDataSetChanged()
            clickListener?.onResult(position, item)
        }
    }
}
