/*
 * Binds one group-buy item into the large card layout, and opens the group-buy detail screen when
 * the card is tapped. bindItem looks up each view by id and fills it from the item's fields. The
 * two constructor strings pick the new-item badge image and decide whether the group label is
 * shown. Every visibility it touches is set in both branches, so a reused view keeps nothing from
 * its previous item.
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
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.model.HpGroupBuyBean
import com.dorronor.mall.widget.MultiImageLayout
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide

class GroupBuyLargeAdapter(private val newType: String, private val style: String) :
    BaseItemAdapter<HpGroupBuyBean.ItemsBean>(R.layout.mall_rv_item_group_buy_large) {
    override fun bindItem(holder: ItemViewHolder, item: HpGroupBuyBean.ItemsBean) {
        val itemView = holder.itemView
        val ivNewType = itemView.findViewById<ImageView>(R.id.ivNewType)
        // A null or empty is_new leaves the badge visible; a value that parses to 0 hides it, so
        // "0" hides the badge while "1" shows it.
        ivNewType.visibility = if (!TextUtils.isEmpty(item.is_new)) {
            if (item.is_new.toInt() == 0) View.GONE else View.VISIBLE
        } else View.VISIBLE
        // color1 maps to image 3 and color2 to image 2; color3 and any unknown value fall back to
        // image 1.
        ivNewType.setImageResource(
            when (newType) {
                "color1" -> R.mipmap.ic_mall_new_type_3
                "color2" -> R.mipmap.ic_mall_new_type_2
                "color3" -> R.mipmap.ic_mall_new_type_1
                else -> R.mipmap.ic_mall_new_type_1
            }
        )
        val tvNowGroup = itemView.findViewById<TextView>(R.id.tvNowGroup)
        // Any style other than the exact string "show" hides the label, including a different
        // letter case.
        tvNowGroup.visibility = if (style == "show") View.VISIBLE else View.GONE
        Glide.with(itemView.context).asBitmap()
            .load(item.photo)
            .into(itemView.findViewById(R.id.ivBanner))
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = item.title
        val tvBrowseCount = itemView.findViewById<TextView>(R.id.tvBrowseCount)
        tvBrowseCount.text = item.views + "浏览"
        // The span runs from index 2 to length minus 1, colouring only the commission between the
        // two-character prefix and the one-character suffix: for commission "12.5" the text has
        // length 7, so indices 2 through 5 are coloured.
        val s = SpannableString("奖励" + item.commission + "元")
        s.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF4D5B")),
            2,
            s.length - 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        val tvReward = itemView.findViewById<TextView>(R.id.tvReward)
        tvReward.text = s
        // The reward line hides when commission parses to zero, so "0" and "0.00" both hide it.
        tvReward.visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE
        val tvPrice = itemView.findViewById<TextView>(R.id.tvPrice)
        tvPrice.text = "￥" + item.huodong_price
        val tvOriginalPrice = itemView.findViewById<StrikeTextView>(R.id.tvOriginalPrice)
        tvOriginalPrice.text = "￥" + item.max_price
        val userAvatarLayout = itemView.findViewById<MultiImageLayout>(R.id.userAvatarLayout)
        userAvatarLayout.fillImages(item.member, 3)
    }

    override fun onItemClick(itemView: View, position: Int, item: HpGroupBuyBean.ItemsBean) {
        // The detail screen is keyed by product_id alone; the position argument is not used.
        itemView.context.startActivity(
            PintuanGoodsDetailsActivity.createIntent(
                itemView.context,
                item.product_id
            )
        )
    }
}
