/*
 * Binds each group-buy item onto a large card and opens that product's group-buy detail screen
 * when tapped. bindItem fills the banner, title, view count, reward line, prices and member
 * avatars from the item. onItemClick builds the detail intent from product_id. Unlike the rush-buy
 * cards, prices are shown as the raw strings behind a ￥ sign, with no reformatting.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.model.YpGroupBuyBean
import com.dorronor.mall.widget.MultiImageLayout
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R

class GroupBuyLargeAdapter2 :
    BaseItemAdapter<YpGroupBuyBean.ItemsBean>(R.layout.mall_rv_item_group_buy_large) {
    override fun bindItem(holder: ItemViewHolder, item: YpGroupBuyBean.ItemsBean) {
        holder.itemView.apply {
            com.bumptech.glide.Glide.with(context).asBitmap().load(item.photo).into(findViewById<ImageView>(R.id.ivBanner))
            findViewById<TextView>(R.id.tvTitle).text = item.title
            findViewById<TextView>(R.id.tvBrowseCount).text = "${item.views}浏览"
            // The span runs from index 2 to length − 1, so only the amount turns red. For example,
            // commission "5.5" gives "奖励5.5元" of length 6, so indices 2..5 cover "5.5" and leave
            // the two-character prefix and the 元 suffix uncoloured.
            val spannable = SpannableString("奖励${item.commission}元").apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                    2,
                    this.length - 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            findViewById<TextView>(R.id.tvReward).text = spannable
            findViewById<TextView>(R.id.tvReward).visibility =
                if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tvPrice).text = "￥${item.huodong_price}"
            findViewById<StrikeTextView>(R.id.tvOriginalPrice).text =
                "￥${item.max_price}"
            findViewById<MultiImageLayout>(R.id.userAvatarLayout).fillImages(item.member, 3)
        }
    }

    override fun onItemClick(itemView: View, position: Int, item: YpGroupBuyBean.ItemsBean) {
        itemView.context.startActivity(
            PintuanGoodsDetailsActivity.createIntent(
                itemView.context,
                item.product_id
            )
        )
    }
}
