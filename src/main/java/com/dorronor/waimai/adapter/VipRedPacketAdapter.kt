/*
 * Lists VIP red packets and falls back to one empty-state row when there is no data. getItemCount
 * reports at least 1. getItemViewType marks position 0 as TYPE_EMPTY only when the base count is
 * 0, and getLayoutId and onBindViewHolder branch on that type. Each real row shows the amount with
 * a smaller first character, the minimum spend, the title, the time limit and a claim button. The
 * button's label, tint and click handling depend on whether the packet counts as claimed.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cart.data.CommonUtils
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.waimai.model.VipRedPacketBean
import com.shahuniao.waimai.R

class VipRedPacketAdapter(context: Context) : BaseListAdapter<VipRedPacketBean.RedPacketBean>(context) {

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == TYPE_EMPTY)  R.layout.item_vip_red_packet_empty_layout else R.layout.item_vip_red_packet_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The empty row has no bean behind it, and reading data[0] from an empty list would fail.
        if (getItemViewType(position) == TYPE_EMPTY) {
            return
        }
        val bean = data[position]
        holder.getView<TextView>(R.id.tv_price).apply {
            val text = CommonUtils.moneyFormat(bean.amount)
            val spannable = SpannableString(text)
            // AbsoluteSizeSpan with dip set to true draws only the character from index 0 to 1 at
            // 12dp, leaving the rest of the amount at the view's size.
            spannable.setSpan(AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(spannable)
        }
        holder.getView<TextView>(R.id.tv_price_limit).apply {
            setText(
                this@VipRedPacketAdapter.context.getString(
                    R.string.price_limit,
                    CommonUtils.moneyFormat(bean.min_amount)
                )
            )
        }
        holder.getView<TextView>(R.id.tv_title).setText(bean.title)
        holder.getView<TextView>(R.id.tv_time_limit).setText(bean.limit_time_label)
        // A shop_id above zero marks the packet as claimed; any other value leaves the button
        // active.
        val getted = CommonUtils.toIntValue(bean.shop_id) > 0

        holder.getView<TextView>(R.id.tv_get).apply {

            setText(if (getted) R.string.已领 else R.string.领取)

            // mutate gives this view its own drawable, so tinting it does not recolour other views
            // that share the same background.
            val drawable = background.mutate()

            val colorId = if (getted) R.color.color_CCCCCC else  R.color.color_E9B570

            drawable.setTint(ContextCompat.getColor(context, colorId))

            setBackground(drawable)

            if (getted) {

                // Clearing the listener stops a recycled row that now shows a claimed packet from
                // keeping an earlier row's claim handler.
                setOnClickListener(null)

            } else {

                setOnClickListener { clickListener.onResult(position, bean) }

            }

        }

    }

    override fun getItemCount(): Int {
        // A base count of 0 becomes 1 for the empty row, and a base count of 4 stays 4.
        return super.getItemCount().takeIf { 0 != it } ?: 1
    }

    override fun getItemViewType(position: Int): Int {
        // Once any data exists, every position is TYPE_ITEM.
        return if(position == 0 && 0 == super.getItemCount()) TYPE_EMPTY else TYPE_ITEM
    }

    companion object {
        const val TYPE_ITEM = 18
        const val TYPE_EMPTY = 19
    }
}
