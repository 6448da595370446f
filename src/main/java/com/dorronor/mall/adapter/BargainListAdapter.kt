/*
 * Binds bargain items into the shared bargain row layout and opens the bargain detail screen for a
 * tapped item, with BaseItemAdapter supplying the holder and calling bindItem per row and
 * onItemClick on tap.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.model.YpBargainBean
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.mall_rv_item_bargain_list.view.*

class BargainListAdapter :
    BaseItemAdapter<YpBargainBean.ItemsBean>(R.layout.mall_rv_item_bargain_list) {

    override fun bindItem(holder: ItemViewHolder, item: YpBargainBean.ItemsBean) {
        with(holder.itemView) {
            Glide.with(context).asBitmap().load(item.photo).into(ivBanner)
            tvTitle.text = item.title
            tvPrice.text = "￥?"
            tvBrowseCount.text = "${item.views}浏览"
            // Span start 2 skips the two-character prefix and end length - 1 drops the trailing
            // character, so only the amount is colored; for commission "5.5" the text has length 6
            // and the span covers indices 2 to 5.
            val span = SpannableString("奖励${item.commission}元")
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                2,
                span.length - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tvReward.text = span
            tvReward.visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE
            tvOriginalPrice.text = "￥${item.max_price}"
        }
    }

    override fun onItemClick(itemView: View, position: Int, item: YpBargainBean.ItemsBean) {
        with(itemView) {
            context.startActivity(
                BargainGoodsDetailsActivity.createIntent(
                    context,
                    item.product_id
                )
            )
        }
    }
}
