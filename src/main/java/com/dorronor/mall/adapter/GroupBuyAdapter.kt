/*
 * Binds group-buy product rows: banner photo, new badge, title, view count, an optional commission
 * reward, formatted activity and original prices, and a row of group member faces. A tap opens
 * PintuanGoodsDetailsActivity for the item's product_id.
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
import com.bumptech.glide.Glide
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.model.GroupBuyProductBean
import com.dorronor.mall.widget.MultiImageLayout
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R
import java.text.DecimalFormat

class GroupBuyAdapter : BaseItemAdapter<GroupBuyProductBean.ItemsBean>(R.layout.mall_rv_item_group_buy_list) {
    override  fun bindItem(holder: BaseItemAdapter.ItemViewHolder, item: GroupBuyProductBean.ItemsBean) {
        val view = holder.itemView
        view.findViewById<ImageView>(R.id.ivNewType).visibility =
            if (TextUtils.isEmpty(item.is_new) || item.is_new.toInt() != 0) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.ivNewType).setImageResource(R.mipmap.ic_mall_new_type_2)
        Glide.with(view.context).asBitmap().load(item.photo).into(view.findViewById<ImageView>(R.id.ivBanner))
        view.findViewById<ImageView>(R.id.ivNewType).visibility = if (item.is_new == "1") View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvTitle).text = item.title
        // Shows the view count followed by "浏览" (views).
        view.findViewById<TextView>(R.id.tvBrowseCount).text = "${item.views}浏览"
        // Cleared on every bind so a recycled row never keeps a reward from the item it showed
        // before.
        view.findViewById<TextView>(R.id.tvReward).text = ""
        item.commission?.let {
            // The reward line is set only when commission is non-null and d.k.a.d.n.s returns
            // above zero; otherwise tvReward keeps the empty text set just above.
            if ((it.toDoubleOrNull() ?: 0.0) > 0) {
                val span = SpannableString("奖励${item.commission}元")
                // Colors only the amount: for commission "5" the text "奖励5元" has length 4, so
                // indices 2 to 3 cover "5" and leave the "奖励" (reward) prefix and the "元" unit in
                // the default color.
                span.setSpan(ForegroundColorSpan(Color.parseColor("#FF4D5B")), 2, span.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                view.findViewById<TextView>(R.id.tvReward).text = span
            }
        }
        // DecimalFormat "#.##" drops trailing zeros and keeps at most two decimals, so 12.50 shows
        // as ￥12.5 and 12.0 as ￥12.
        val df = DecimalFormat("#.##")
        view.findViewById<TextView>(R.id.tvPrice).text = "￥${df.format(item.huodong_price.toDouble())}"
        view.findViewById<StrikeTextView>(R.id.tvOriginalPrice).text = "￥${df.format(item.max_price.toDouble())}"

        view.findViewById<MultiImageLayout>(R.id.userAvatarLayout).fillImages(item.group_face,3)
    }

    override fun onItemClick(itemView: View, position: Int, item: GroupBuyProductBean.ItemsBean) {
        itemView.context.startActivity(PintuanGoodsDetailsActivity.createIntent(itemView.context,item.product_id))
    }
}
