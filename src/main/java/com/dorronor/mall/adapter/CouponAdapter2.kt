/*
 * Shows each ContentBean as one banner image loaded by Glide into ivCoupon.
 */
package com.dorronor.mall.adapter

import android.view.View
import android.widget.ImageView
import com.dorronor.mall.model.HpActivityBean.ContentBean
import com.shahuniao.waimai.R
import app.cart.data.UrlRouter
import com.bumptech.glide.Glide

/**
 * 一张类似卡券的适配器
 */
class CouponAdapter2 : BaseItemAdapter<ContentBean>(R.layout.mall_hpm_rv_item_coupon) {
    override fun bindItem(holder: ItemViewHolder, item: ContentBean) {
        with(holder.itemView) {
            Glide.with(context).asDrawable()
                .load(item.banner)
                .into(findViewById<ImageView>(R.id.ivCoupon))
        }
    }

    override fun onItemClick(itemView: View, position: Int, item: ContentBean) {
        // A tap passes the item's advlink to UrlRouter.route, which chooses the destination.
        UrlRouter.route(item.advlink)
    }
}
