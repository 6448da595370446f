/*
 * Applies the same binding and routing as HpRecommendBargainAdapter but over the large recommend
 * row layout. Unlike that adapter, it never sets the button text or the tag visibility, so both
 * stay as the layout defines them.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.model.HpRecommendBean
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.mall_rv_item_recommend_large.view.*

class HpRecommendLargeAdapter constructor(
    private val isShow: String,
    private val newType: String,
    private val showBtn: String
) :
    BaseItemAdapter<HpRecommendBean.ItemsBean>(R.layout.mall_rv_item_recommend_large) {

    override fun bindItem(holder: ItemViewHolder, item: HpRecommendBean.ItemsBean) {
        with(holder.itemView) {
            // Both the item flag "1" and the adapter-wide isShow "show" are required; any other
            // value of either, including an empty one, hides the badge.
            ivNewType.visibility = if ("1" == item.is_new && "show" == isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The match is exact, so any newType other than "color1" or "color2" falls back to
            // ic_mall_new_type_1.
            ivNewType.setImageResource(
                when (newType) {
                    "color1" -> R.mipmap.ic_mall_new_type_3
                    "color2" -> R.mipmap.ic_mall_new_type_2
                    else -> R.mipmap.ic_mall_new_type_1
                }
            )
            // Only "0" hides the label and "1".."3" show it again with their image; other values
            // leave the previous state.
            when (item.huodong_type) {
                "0" -> ivActivityLabel.visibility = View.GONE
                "1" -> { ivActivityLabel.visibility = View.VISIBLE; ivActivityLabel.setImageResource(R.mipmap.ic_rush_buy) }
                "2" -> { ivActivityLabel.visibility = View.VISIBLE; ivActivityLabel.setImageResource(R.mipmap.ic_bargain) }
                "3" -> { ivActivityLabel.visibility = View.VISIBLE; ivActivityLabel.setImageResource(R.mipmap.ic_group_buy) }
            }

            // Only the exact string "hide" removes the button; every other showBtn value keeps it
            // visible.
            tvBargain.visibility = if ("hide" == showBtn) View.GONE else View.VISIBLE

            Glide.with(context).asBitmap().load(item.photo).into(ivBanner)
            tvTitle.text = item.title
            // Type "2" shows a fixed string resource instead of an amount, types "1" and "3" show
            // huodong_price, and "0" or any unknown type shows price.
            tvPrice.text = when (item.huodong_type) {
                "0" -> "￥${item.price}"
                "1" -> "￥${item.huodong_price}"
                "2" -> context.getString(R.string.mall_free2)
                "3" -> "￥${item.huodong_price}"
                else -> "￥${item.price}"
            }

            // Only type "0" hides the original price; every other type, including unknown ones,
            // shows max_price.
            if ("0" == item.huodong_type) {
                tvOriginalPrice.visibility = View.GONE
            } else {
                tvOriginalPrice.visibility = View.VISIBLE
                tvOriginalPrice.text = "￥${item.max_price}"
            }

            tvBrowseCount.text = "${item.views}浏览"

            // The span skips the two-character prefix and the final character; commission "0.5"
            // gives text of length 6 and colors indices 2 to 5.
            val span = SpannableString("奖励${item.commission}元")
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                2,
                span.length - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tvReward.text = span
            tvReward.visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE
        }
    }

    override fun onItemClick(itemView: View, position: Int, item: HpRecommendBean.ItemsBean) {
        with(itemView) {
            // Routing uses true_type, not the huodong_type shown in the row; "0" and "1" share one
            // screen, and other values make the tap do nothing.
            when (item.true_type) {
                "0", "1" ->
                    context.startActivity(
                        QiangGouGoodsDetailActivity.createIntent(
                            context,
                            item.product_id
                        )
                    )
                "2" ->
                    context.startActivity(
                        BargainGoodsDetailsActivity.createIntent(
                            context,
                            item.product_id
                        )
                    )
                "3" ->
                    context.startActivity(
                        PintuanGoodsDetailsActivity.createIntent(
                            context,
                            item.product_id
                        )
                    )
            }
        }
    }
}
