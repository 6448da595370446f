/*
 * Binds recommended products into rows with banner image, title, price and original price, and
 * opens QiangGouGoodsDetailActivity for the tapped product_id.
 */
package com.dorronor.mall.adapter

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.model.YpRecommendBean
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R
import android.widget.ImageView

class RecommendAdapter : BaseItemAdapter<YpRecommendBean.ItemsBean>(R.layout.mall_rv_item_ypm_recommend) {

    override fun bindItem(holder: BaseItemAdapter.ItemViewHolder, item: YpRecommendBean.ItemsBean) {
        val view = holder.itemView
        // Glide loads the photo URL as a bitmap, tied to the row's context.
        Glide.with(view.context).asBitmap().load(item.photo).into(view.findViewById<ImageView>(R.id.ivBanner))
        view.findViewById<TextView>(R.id.tvTitle).text = item.title
        // Prices are shown as received after a ￥ sign, with no number formatting, unlike the
        // DecimalFormat used for group-buy rows.
        view.findViewById<TextView>(R.id.tvPrice).text = "￥${item.price}"
        view.findViewById<StrikeTextView>(R.id.tvOriginalPrice).text = "￥${item.max_price}"
    }

    override fun onItemClick(itemView: View, position: Int, item: YpRecommendBean.ItemsBean) {
        itemView.context.startActivity(QiangGouGoodsDetailActivity.createIntent(itemView.context,item.product_id))
    }
}
