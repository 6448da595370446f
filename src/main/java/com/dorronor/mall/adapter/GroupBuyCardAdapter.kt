/*
 * Binds group-buy cards into list rows and opens the group-buy detail screen on tap. bindItem
 * fills the badge, image, title, view count, reward, both prices and an avatar strip built from
 * the item's members. Every tap goes to the same screen with the item's product_id, whatever the
 * position.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.adapter.BaseItemAdapter.ItemViewHolder
import com.dorronor.mall.model.HpGroupBuyBean
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.mall_rv_item_group_buy_card.view.*

class GroupBuyCardAdapter constructor(private val newType: String) : BaseItemAdapter<HpGroupBuyBean.ItemsBean>(R.layout.mall_rv_item_group_buy_card) {

    override fun bindItem(holder: ItemViewHolder, item: HpGroupBuyBean.ItemsBean) {
        with(holder.itemView) {
            // The badge shows when is_new is empty or any nonzero number, and it hides only for 0;
            // a non-numeric value makes toInt throw.
            ivNewType.visibility = if (TextUtils.isEmpty(item.is_new) || item.is_new.toInt() != 0) View.VISIBLE else View.GONE
            ivNewType.setImageResource(
                when (newType) {
                    "color1" -> R.mipmap.ic_mall_new_type_3
                    "color2" -> R.mipmap.ic_mall_new_type_2
                    else -> R.mipmap.ic_mall_new_type_1
                }
            )
            Glide.with(context).asBitmap().load(item.photo).into(ivBanner)
            tvTitle.text = item.title
            tvBrowseCount.text = item.views + "浏览"

            val string = SpannableString("奖励${item.commission}元")
            // The two-character prefix and the one-character 元 are excluded, so indices 2 until
            // length-1 colour just the commission.
            string.setSpan(ForegroundColorSpan(Color.parseColor("#FF4D5B")), 2, string.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            tvReward.text = string

            // commission must parse as a number; zero hides the reward line.
            tvReward.visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE

            tvPrice.text = "￥${item.huodong_price}"

            tvOriginalPrice.text = "￥${item.max_price}"

            userAvatarLayout.fillImages(item.member, 3)
        }
    }

    override fun onItemClick(itemView: View, position: Int, item: HpGroupBuyBean.ItemsBean) {
        itemView.context.startActivity(PintuanGoodsDetailsActivity.createIntent(itemView.context, item.product_id))
    }
}
