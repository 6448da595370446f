/*
 * Adapter for the rush-buy product list, built on BaseItemAdapter with one fixed row layout. Each
 * row shows a new badge, a banner image, title, view count, a commission reward with the amount in
 * red, the activity and original prices, a countdown and the remaining stock. Tapping a row opens
 * the product's rush-buy detail screen.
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
import com.dorronor.mall.model.RushBuyProductBean
import com.dorronor.mall.widget.CountdownView
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide
import java.text.DecimalFormat

class RushBuyListAdapter2 : BaseItemAdapter<RushBuyProductBean.ItemsBean>(R.layout.mall_rv_item_rush_to_buy_list) {
    override fun bindItem(holder: ItemViewHolder, item: RushBuyProductBean.ItemsBean) {
        // The badge is hidden only when is_new is non-empty and parses to 0. Null or empty values
        // keep it visible, and a non-numeric value throws NumberFormatException from parseInt.
        holder.itemView.findViewById<ImageView>(R.id.ivNewType).visibility = if (!TextUtils.isEmpty(item.is_new) && Integer.parseInt(item.is_new)==0) View.GONE else View.VISIBLE
        holder.itemView.findViewById<ImageView>(R.id.ivNewType).setImageResource(R.mipmap.ic_mall_new_type_2)
        Glide.with(holder.itemView.context).asBitmap().load(item.photo).into(holder.itemView.findViewById<ImageView>(R.id.ivBanner))
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tvBrowseCount).text = item.views+"浏览"
        // The span runs from index 2, just after the two-character prefix, to length - 1, just
        // before the final character. For a commission of "5", the text is 奖励5元 and only "5" is
        // colored.
        val rewardText = SpannableString("奖励" + item.commission + "元").apply {
            setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                    2, length - 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        holder.itemView.findViewById<TextView>(R.id.tvReward).text = rewardText
        // "#.##" keeps at most two decimals and drops trailing zeros: 12.50 prints as "12.5" and
        // 12.0 as "12".
        val df = DecimalFormat("#.##")
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = "￥" + df.format(item.huodong_price.toDouble())

        holder.itemView.findViewById<StrikeTextView>(R.id.tvOriginalPrice).text ="￥" + df.format(item.max_price.toDouble())

        // huodong_ltime is multiplied by 1000 before being passed to setDeadline, so it is treated
        // as seconds. For example, 3600 becomes 3600000.
        holder.itemView.findViewById<CountdownView>(R.id.tvCountDown).setDeadline(item.huodong_ltime.toLong()*1000)
        holder.itemView.findViewById<TextView>(R.id.tvSurplus).text = holder.itemView.context.getString(R.string.mall_stock_format2,item.huodong_stock)
    }

    override fun onItemClick(itemView: View, position: Int, item: RushBuyProductBean.ItemsBean) {
        // The detail screen is opened from the row's own context, keyed by product_id.
        itemView.context.startActivity(
                QiangGouGoodsDetailActivity.LAUNCHER.createIntent(itemView.context, item.product_id)
        )
    }
}
