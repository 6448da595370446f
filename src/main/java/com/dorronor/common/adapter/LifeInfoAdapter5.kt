/*
 * Binds life-info entries in one of two layouts, chosen once by the style given at construction.
 * Style "1" makes every row TYPE_ONE, which is bound by bindHouseItem with the callback. Any other
 * style makes every row TYPE_TWO, which is bound by bindLifeInfo. getItemViewType drives both
 * getLayoutId and the branch in onBindViewHolder, so the inflated layout and the binding code
 * always match.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.SuperscriptSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import com.dorronor.common.model.LifeInfoBean
import com.dorronor.common.model.TagInfoBean
import com.shahuniao.waimai.R

class LifeInfoAdapter5(context: Context, val style: String) :
    BaseListAdapter<LifeInfoBean>(context) {

    /**
     * Defaults to a lambda that ignores its arguments, so it is non-null unless a caller sets it
     * to null.
     */
    var callback: ((LifeInfoBean, TagInfoBean) -> Unit)? = { lifeInfo, tagInfo -> }

    companion object {
        private const val TYPE_ONE = 18
        private const val TYPE_TWO = 19
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (TYPE_ONE == viewType) {
            R.layout.list_item_house_layout
        } else {
            R.layout.list_item_house2_layout
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if ("1" == style) TYPE_ONE else TYPE_TWO
    }

    private fun bindLifeInfo(item: LifeInfoBean, holder: ViewHolder) {

        holder.getView<TextView>(R.id.tv_title).text = item.title
        AppUtils.loadImage(
            context,
            item.thumb,
            holder.getView<ImageView>(R.id.iv_picture)
        )
        // Both spans below cover only the last character of this formatted string, raising it as a
        // superscript and drawing it at half size.
        var spanString = SpannableString(
            context.getString(
                R.string.house_price_format2,
                item.inherent_attr.price
            )
        )
        val span2 = SuperscriptSpan()
        val relativeSizeSpan = android.text.style.RelativeSizeSpan(0.5f)
        spanString.setSpan(
            span2, spanString.length - 1, spanString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(
            relativeSizeSpan, spanString.length - 1,
            spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.getView<TextView>(R.id.tv_price).text = spanString
        val layoutParam =
            holder.itemView.layoutParams as RecyclerView.LayoutParams
        val marginSize12 = CommonUtils.dpToPx(12, context).toInt()
        val marginSize4 = CommonUtils.dpToPx(4, context).toInt()
        // The first card gets 12 dp at the start and 4 dp at the end, the last card the reverse,
        // and cards in between get 4 dp on each side. Neighbours therefore sit 8 dp apart, with 12
        // dp at the list edges. A single item takes only the first branch, and a position of -1
        // matches no branch, which leaves the margins as they were.
        if (holder.adapterPosition == 0) {
            layoutParam.marginStart = marginSize12
            layoutParam.marginEnd = marginSize4
        } else if (holder.adapterPosition == itemCount - 1) {
            layoutParam.marginEnd = marginSize12
            layoutParam.marginStart = marginSize4
        } else if (holder.adapterPosition > 0 && holder.adapterPosition < itemCount - 1) {
            layoutParam.marginEnd = marginSize4
            layoutParam.marginStart = marginSize4
        }
        // Reassigning the params makes the view lay itself out again with the changed margins.
        holder.itemView.layoutParams = layoutParam
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val type = getItemViewType(position)
        if (type == TYPE_ONE) {
            bindHouseItem(context, item, holder, callback)
        } else {
            bindLifeInfo(item, holder)
        }

        holder.itemView.setOnClickListener {
        }
    }
}
