/*
 * Binds flash-sale product cards: a new badge, banner image, title, view count, commission reward,
 * sale price, original price and a countdown to the sale's end. The newType string passed to the
 * constructor picks which badge image every card uses. A tap on a card opens the flash-sale detail
 * screen for that product_id.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.model.HpRushBuyBean
import com.dorronor.mall.widget.CountdownView
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R

import java.text.DecimalFormat

class RushBuyAdapter constructor(private val newType: String) : BaseItemAdapter<HpRushBuyBean.ItemsBean>(R.layout.mall_rv_item_rush_to_buy_card) {
    override fun bindItem(holder: BaseItemAdapter.ItemViewHolder, item: HpRushBuyBean.ItemsBean) {
        val itemView = holder.itemView
        val ivNewType = itemView.findViewById<ImageView>(R.id.ivNewType)
        // An empty is_new keeps the badge visible. Otherwise the value is parsed as an Int, and
        // only 0 hides the badge.
        ivNewType.visibility = if (!TextUtils.isEmpty(item.is_new)) {
            if (item.is_new.toInt() == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.VISIBLE
        }
        // This looks up the same ImageView as ivNewType, so the badge shown or hidden above also
        // gets the image chosen here.
        val ivType = itemView.findViewById<ImageView>(R.id.ivNewType)
        // "color1" and "color2" replace this default, and any other newType keeps it.
        var resId = R.mipmap.ic_mall_new_type_1
        when (newType) {
            "color1" -> {
                resId = R.mipmap.ic_mall_new_type_3
            }
            "color2" -> {
                resId = R.mipmap.ic_mall_new_type_2
            }
        }
        ivType.setImageResource(resId)
        val ivBanner = itemView.findViewById<ImageView>(R.id.ivBanner)
        com.bumptech.glide.Glide.with(itemView.context)
                .asBitmap()
                .load(item.photo)
                .into(ivBanner)
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = item.title
        val tvBrowseCount = itemView.findViewById<TextView>(R.id.tvBrowseCount)
        tvBrowseCount.text = item.views + "浏览"
        val reward: SpannableString = SpannableString("奖励" + item.commission + "元")
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF4D5B"))
        // The span runs from index 2 to length − 1, so it colours only the commission between the
        // two-character prefix and the one-character suffix. For a commission of "5", the string
        // has length 4 and the span covers index 2 to 3, which is the "5".
        reward.setSpan(colorSpan, 2, reward.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val tvReward = itemView.findViewById<TextView>(R.id.tvReward)
        tvReward.text = reward
        // "#.##" keeps at most two decimals and drops trailing zeros. For example, 12.50 shows as
        // 12.5 and 10.0 shows as 10.
        val decimalFormat = DecimalFormat("#.##")
        val tvPrice = itemView.findViewById<TextView>(R.id.tvPrice)
        tvPrice.text = "￥" + decimalFormat.format(item.huodong_price.toDouble())
        val tvOriginalPrice = itemView.findViewById<StrikeTextView>(R.id.tvOriginalPrice)
        tvOriginalPrice.text = "￥" + decimalFormat.format(item.max_price.toDouble())
        val tvCountDown = itemView.findViewById<CountdownView>(R.id.tvCountDown)
        // huodong_ltime is in seconds, and the countdown deadline is set in milliseconds.
        tvCountDown.setDeadline(item.huodong_ltime.toLong() * 1000)
    }

    override fun onItemClick(itemView: View, position: Int, item: HpRushBuyBean.ItemsBean) {
        itemView.context.startActivity(
                QiangGouGoodsDetailActivity.LAUNCHER.createIntent(
                        itemView.context,
                        item.product_id
                )
        )
    }
}
