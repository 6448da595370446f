/*
 * Binds each rush-buy item onto a large card and opens the rush-buy detail screen for its
 * product_id on tap. The card shows a new-item badge, banner, reward text, formatted prices and a
 * countdown. The badge artwork is chosen for the whole adapter by newType, while its visibility is
 * decided per item from is_new.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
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

class RushBuyLargeAdapter(private val newType: String) :
    BaseItemAdapter<HpRushBuyBean.ItemsBean>(R.layout.mall_rv_item_rush_to_buy_large) {

    override fun bindItem(holder: ItemViewHolder, item: HpRushBuyBean.ItemsBean) {
        holder.itemView.apply {
            // An empty is_new keeps the badge visible. Only a value that parses to 0 hides it, and
            // a non-numeric value throws from toInt.
            findViewById<ImageView>(R.id.ivNewType).visibility =
                if (!TextUtils.isEmpty(item.is_new) && item.is_new.toInt() == 0)
                    View.GONE
                else View.VISIBLE

            // color1 maps to type_3 and color2 to type_2. color3 and any other string share
            // type_1.
            findViewById<ImageView>(R.id.ivNewType).setImageResource(
                when (newType) {
                    "color1" -> R.mipmap.ic_mall_new_type_3
                    "color2" -> R.mipmap.ic_mall_new_type_2
                    "color3" -> R.mipmap.ic_mall_new_type_1
                    else -> R.mipmap.ic_mall_new_type_1
                }
            )

            com.bumptech.glide.Glide.with(context).asBitmap().load(item.photo).into(findViewById<ImageView>(R.id.ivBanner))
            findViewById<TextView>(R.id.tvTitle).text = item.title
            findViewById<TextView>(R.id.tvBrowseCount).text = "${item.views}浏览"

            // Only the commission between the two-character prefix and the trailing 元 is red.
            // Unlike the group-buy card, this card never hides the reward line.
            val spannable = SpannableString("奖励${item.commission}元").apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                    2,
                    this.length - 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            findViewById<TextView>(R.id.tvReward).text = spannable

            // "#.##" keeps at most two decimals and drops trailing zeros, so "12.50" shows as
            // ￥12.5 and "30.00" as ￥30. Both prices must parse as numbers.
            val df = DecimalFormat("#.##")
            findViewById<TextView>(R.id.tvPrice).text = "￥${df.format(item.huodong_price.toDouble())}"
            val originalPrice = "￥${df.format(item.max_price.toDouble())}"
            findViewById<StrikeTextView>(R.id.tvOriginalPrice).text = originalPrice
            // huodong_ltime is read as seconds and multiplied by 1000 in Long before setDeadline,
            // so large values cannot overflow.
            findViewById<CountdownView>(R.id.tvCountDown).setDeadline(item.huodong_ltime.toLong() * 1000)
        }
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
