/*
 * Binds product cards and opens the matching detail screen on tap. The three constructor values
 * are fixed for each adapter: hideBargain hides the bargain text, showType gates the new badge and
 * newType picks the badge icon. bindItem sets the badges, image, title, price, view count, a
 * reward line coloured on its amount and a struck original price, mostly from huodong_type.
 * onItemClick routes by true_type instead.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.model.GoodsBean
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide

class GoodsCardAdapter(
    private val hideBargain: Boolean,
    private val showType: String,
    private val newType: String
) : BaseItemAdapter<GoodsBean.ItemsBean>(R.layout.mall_rv_item_goods_card) {

    override fun bindItem(holder: ItemViewHolder, item: GoodsBean.ItemsBean) {
        val itemView = holder.itemView

        // The new badge needs both showType "show" and is_new "1".
        itemView.findViewById<ImageView>(R.id.ivNewType).visibility = if ("show" == showType && item.is_new == "1") View.VISIBLE else View.GONE
        // The mapping runs in reverse: color1 uses icon 3 and color3 uses icon 1, and any other
        // value also falls back to icon 1.
        itemView.findViewById<ImageView>(R.id.ivNewType).setImageResource(when (newType) {
            "color1" -> R.mipmap.ic_mall_new_type_3
            "color2" -> R.mipmap.ic_mall_new_type_2
            "color3" -> R.mipmap.ic_mall_new_type_1
            else -> R.mipmap.ic_mall_new_type_1
        })
        // A huodong_type outside "0" to "3" matches no branch and leaves the label as the recycled
        // view had it.
        val activityType = itemView.findViewById<ImageView>(R.id.ivActivityLabel)
        // Only "0" hides the label; each activity branch sets it visible again, so a recycled view
        // shows it for a later activity item.
        when (item.huodong_type) {
            "0" -> {
                activityType.visibility = View.GONE
            }
            "1" -> {
                activityType.visibility = View.VISIBLE
                activityType.setImageResource(R.mipmap.ic_rush_buy)
            }
            "2" -> {
                activityType.visibility = View.VISIBLE
                activityType.setImageResource(R.mipmap.ic_bargain)
            }
            "3" -> {
                activityType.visibility = View.VISIBLE
                activityType.setImageResource(R.mipmap.ic_group_buy)
            }
        }

        itemView.findViewById<TextView>(R.id.tvBargain).visibility = if (hideBargain) View.GONE else View.VISIBLE

        Glide.with(itemView.context)
                .asBitmap()
                .load(item.photo)
                .into(itemView.findViewById<ImageView>(R.id.ivBanner))

        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        // Bargain items (huodong_type "2") hide the price behind "￥?"; every other type shows
        // huodong_price.
        itemView.findViewById<TextView>(R.id.tvPrice).text = if (item.huodong_type == "2") "￥?" else item.huodong_price
        itemView.findViewById<TextView>(R.id.tvBrowseCount).text = "${item.views}浏览"

        // The span runs from index 2 to length - 1 and colours just the amount: for "奖励12元"
        // (length 5) it covers indices 2 and 3, "12", leaving the prefix and 元 plain.
        itemView.findViewById<TextView>(R.id.tvReward).text = SpannableString("奖励${item.commission}元").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FF4D5B")), 2, length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // commission is parsed as a number, so "0" and "0.00" both hide the reward line.
        itemView.findViewById<TextView>(R.id.tvReward).visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE
        // A null text clears the field for plain items, so a recycled card shows no stale price.
        itemView.findViewById<StrikeTextView>(R.id.tvOriginalPrice).text = if ("0" == item.huodong_type) null else "￥${item.max_price}"
    }

    override fun onItemClick(itemView: View, position: Int, item: GoodsBean.ItemsBean) {
        // Routing uses true_type, not huodong_type: "0" and "1" both open the rush-buy detail, and
        // any other value makes the tap do nothing.
        when (item.true_type) {
            "1", "0" -> itemView.context.startActivity(QiangGouGoodsDetailActivity.createIntent(itemView.context, item.product_id))
            "2" -> itemView.context.startActivity(BargainGoodsDetailsActivity.createIntent(itemView.context, item.product_id))
            "3" -> itemView.context.startActivity(PintuanGoodsDetailsActivity.createIntent(itemView.context, item.product_id))
        }
    }
}
