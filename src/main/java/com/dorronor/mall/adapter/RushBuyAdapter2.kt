/*
 * Binds rush-buy product rows with photo, title, activity price and remaining stock, and opens
 * QiangGouGoodsDetailActivity for the tapped product_id.
 */
package com.dorronor.mall.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.model.YpRushBuyBean
import com.shahuniao.waimai.R

class RushBuyAdapter2 : BaseItemAdapter<YpRushBuyBean.ItemsBean>(R.layout.mall_rv_item_ypm_rush_to_buy) {

    override fun bindItem(holder: BaseItemAdapter.ItemViewHolder, item: YpRushBuyBean.ItemsBean) {
        val view = holder.itemView
        Glide.with(view.context).asBitmap().load(item.photo).into(view.findViewById<ImageView>(R.id.ivBanner))
        view.findViewById<TextView>(R.id.tvTitle).text = item.title
        // Shows huodong_price as received, not the price field RecommendAdapter uses.
        view.findViewById<TextView>(R.id.tvPrice).text = "￥${item.huodong_price}"
        // Remaining stock appears after "仅剩" (only left) exactly as the item holds it,
        // unformatted.
        view.findViewById<TextView>(R.id.tvSurplus).text = "仅剩${item.huodong_stock}"
    }

    override fun onItemClick(itemView: View, position: Int, item: YpRushBuyBean.ItemsBean) {
        val bean = item
        itemView.context.startActivity(QiangGouGoodsDetailActivity.createIntent(itemView.context,bean.product_id))
    }
}
