/*
 * Binds LifeInfoBean rows in one of two layouts, and style picks that layout for the whole list.
 * Style "1" uses the shared bindSignupItem helper with both listeners, and any other value shows
 * an image card with a title. Image cards get margins from their adapter position. Even positions
 * get 12dp at the start and 4dp at the end, odd positions the reverse, and only positions 0 and 1
 * get a 12dp top margin.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import com.dorronor.common.model.LifeInfoBean
import com.dorronor.common.model.TagInfoBean
import com.shahuniao.waimai.R

class CommunityAdapter(context: Context, val style: String) :
    BaseListAdapter<LifeInfoBean>(context) {

    /**
     * Defaults to a no-op lambda, so callers may invoke it without setting it; it is null only if
     * assigned null.
     */
    var tagClickListener: ((lifeInfo: LifeInfoBean, tagInfo: TagInfoBean) -> Unit)? = { lifeInfo, tagInfo -> }
    /**
     * Declared val, so it cannot be replaced and always stays the empty lambda.
     */
    val itemClickListener: ((lifeInfo: LifeInfoBean) -> Unit)? = { }


    private fun bindImageItem(item: LifeInfoBean, holder: ViewHolder) {
        AppUtils.loadImage(context, item.thumb, holder.getView<ImageView>(R.id.iv_picture))
        holder.getView<TextView>(R.id.tv_title).text = item.title
        val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams

        val size = CommonUtils.dpToPx(12, context).toInt()
        val size2 = CommonUtils.dpToPx(4, context).toInt()
        // adapterPosition is -1 while the holder is detached; -1 % 2 is -1, which matches neither
        // branch, so the side margins stay as they were.
        when (holder.adapterPosition % 2) {
            0 -> {
                lp.setMarginStart(size)
                lp.setMarginEnd(size2)
            }
            1 -> {
                lp.setMarginStart(size2)
                lp.setMarginEnd(size)
            }
        }
        when {
            holder.adapterPosition < 2 -> lp.topMargin = size
            else -> lp.topMargin = 0
        }
        // Assigning the params back makes the view request a new layout with the changed margins.
        holder.itemView.layoutParams = lp
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (getItemViewType(position)) {
            TYPE_FIRST -> {
                bindSignupItem(context, item, holder, tagClickListener, itemClickListener)
            }
            else -> {
                bindImageItem(item, holder)
            }

        }
        holder.itemView.setOnClickListener { }
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == TYPE_FIRST) R.layout.list_item_community_layout else R.layout.list_item_community2_layout
    }

    override fun getItemViewType(position: Int): Int {
        // Ignores position, so every row has the same type.
        return if (style == "1") TYPE_FIRST else TYPE_SECOND
    }

    companion object {
        private const val TYPE_FIRST = 18
        private const val TYPE_SECOND = 19
    }

}
