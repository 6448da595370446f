/*
 * Binds each rush-buy item onto a list row and opens the rush-buy detail screen for its product_id
 * on tap. The row uses the same badge, reward, price and countdown logic as the large rush-buy
 * card, plus a remaining-stock line. newType is fixed at construction and picks the badge artwork
 * for every row.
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

class RushBuyListAdapter(private val newType: String) :
    BaseItemAdapter<HpRushBuyBean.ItemsBean>(R.layout.mall_rv_item_rush_to_buy_list) {

    override fun bindItem(holder: ItemViewHolder, item: HpRushBuyBean.ItemsBean) {
        holder.itemView.apply {
            // An empty is_new keeps the badge visible. Only a value that parses to 0 hides it, and
            // a non-numeric value throws from toInt.
            findViewById<ImageView>(R.id.ivNewType).visibility =
                if (!TextUtils.isEmpty(item.is_new) && item.is_new.toInt() == 0)
                    View.GONE
                else View.VISIBLE

            // color1 maps to type_3 and color2 to type_2. color3 and any unknown value fall back
            // to type_1.
            findViewById<ImageView>(R.id.ivNewType).setImageResource(
                when (newType) {
                    "color1" -> R.mipmap.ic_mall_new_type_3
                    "color2" -> R.mipmap.ic_mall_new_type_2
                    "color3" -> R.mipmap.ic_mall_new_type_1
                    else -> R.mipmap.ic_mall_new_type_1
                }
            )

            com.bumptech.glide.Glide.with(context).asBitmap().load(item.photo).into(findViewById<ImageView>(R.id.ivBanner))

            findViewById<TextView>(R.id.tvTitle).text= item.title

            findViewById<TextView>(R.id.tvBrowseCount).text = "${item.views}浏览"

            // The red span covers only the amount. For example, commission "10" gives "奖励10元" of
            // length 5, so indices 2..4 colour "10".
            val spannable = SpannableString("奖励${item.commission}元").apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                    2,
                    this.length - 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            findViewById<TextView>(R.id.tvReward).text = spannable

            // The format rounds to at most two decimals and drops trailing zeros, so 19.999 shows
            // as ￥20 and "8.50" as ￥8.5.
            val df = DecimalFormat("#.##")
            findViewById<TextView>(R.id.tvPrice).text = "￥${df.format(item.huodong_price.toDouble())}"
            val originalPrice = "￥${df.format(item.max_price.toDouble())}"
            findViewById<StrikeTextView>(R.id.tvOriginalPrice).text = originalPrice
            // The seconds value is scaled to milliseconds in Long arithmetic before it is handed
            // to the countdown.
            findViewById<CountdownView>(R.id.tvCountDown).setDeadline(item.huodong_ltime.toLong() * 1000)
            // huodong_stock is passed as the format argument of the mall_stock_format2 string
            // resource.
            findViewById<TextView>(R.id.tvSurplus).text = context.getString(R.string.mall_stock_format2, item.huodong_stock)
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
