/*
 * Binds limited-time discount goods into rows that show the picture, shop title, goods name,
 * current price and a struck-through old price. A tap on a row passes its position and item to
 * clickListener.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import com.dorronor.waimai.model.MyDisCountGoodsBean
import com.shahuniao.waimai.R

/**
 * 限时折扣列表
 */
class DiscountGoodsAdapter(context: Context) : BaseListAdapter<MyDisCountGoodsBean.DiscountGoodsBean>(context) {
    /**
     * Kept as its own field so image loading uses the context passed to the constructor.
     */
    private var context4: Context = context
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_discount_goods_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items.get(position)
        AppUtils.loadImage(context4, item.photo, holder.getView<ImageView>(R.id.iv_picture))
        holder.getView<TextView>(R.id.tv_shop_name).text = item.shop.title
        holder.getView<TextView>(R.id.tv_goods_name).text = item.title
        holder.getView<TextView>(R.id.tv_goods_price).text = item.price
        // The discount label stays hidden, but its text is still set below, so showing it only
        // needs a visibility change.
        holder.getView<TextView>(R.id.tv_discount).visibility = View.GONE
        holder.getView<TextView>(R.id.tv_old_price).visibility = View.VISIBLE
        holder.getView<TextView>(R.id.tv_old_price).text = CommonUtils.moneyFormat(item.oldprice)
        // Assigning flags replaces the paint's existing flags, so anti-aliasing is set again
        // alongside the strike-through.
        holder.getView<TextView>(R.id.tv_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        holder.getView<TextView>(R.id.tv_discount).text = item.disclabel

        holder.itemView.setOnClickListener() {
            clickListener?.onResult(position, item)
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

}
