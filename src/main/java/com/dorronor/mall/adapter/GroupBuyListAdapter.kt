/*
 * Binds one group-buy item into the list-row layout, and opens the group-buy detail screen on tap.
 * It fills the same fields in the same way as the large-card adapter, but it takes only the badge
 * colour key and has no group label to toggle. Views are looked up by id on every bind. Each
 * visibility is set in both branches, so recycled rows are fully reset.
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

class GroupBuyListAdapter(private val newType: String) :
    BaseItemAdapter<HpGroupBuyBean.ItemsBean>(R.layout.mall_rv_item_group_buy_list) {
    override fun bindItem(holder: ItemViewHolder, item: HpGroupBuyBean.ItemsBean) {
        val itemView = holder.itemView
        val ivNewType = itemView.findViewById<ImageView>(R.id.ivNewType)
        // An empty or null is_new keeps the badge visible; only a value parsing to 0 hides it, for
        // example "0" hides and "2" shows.
        ivNewType.visibility = if (!TextUtils.isEmpty(item.is_new)) {
            if (item.is_new.toInt() == 0) View.GONE else View.VISIBLE
        } else View.VISIBLE
        // color1 selects image 3 and color2 selects image 2; color3 and any unknown key both use
        // image 1.
        ivNewType.setImageResource(
            when (newType) {
                "color1" -> R.mipmap.ic_mall_new_type_3
                "color2" -> R.mipmap.ic_mall_new_type_2
                "color3" -> R.mipmap.ic_mall_new_type_1
                else -> R.mipmap.ic_mall_new_type_1
            }
        )

        Glide.with(itemView.context).asBitmap()
            .load(item.photo)
            .into(itemView.findViewById(R.id.ivBanner))
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = item.title
        val tvBrowseCount = itemView.findViewById<TextView>(R.id.tvBrowseCount)
        tvBrowseCount.text = item.views + "浏览"
        // Colouring runs from index 2 up to the final character: for commission "3" the text has
        // length 4 and only index 2, the digit, is coloured.
        val s = SpannableString("奖励" + item.commission + "元")
        s.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF4D5B")),
            2,
            s.length - 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        val tvReward = itemView.findViewById<TextView>(R.id.tvReward)
        tvReward.text = s
        // A commission of "0" or "0.0" parses to zero and hides the reward line.
        tvReward.visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE

        val tvOriginalPrice = itemView.findViewById<StrikeTextView>(R.id.tvOriginalPrice)


        val tvPrice = itemView.findViewById<TextView>(R.id.tvPrice)
        tvPrice.text = "￥" + item.huodong_price
        // Both prices take the same currency prefix; max_price goes into the StrikeTextView looked
        // up above.
        tvOriginalPrice.text = "￥" + item.max_price

        val userAvatarLayout = itemView.findViewById<MultiImageLayout>(R.id.userAvatarLayout)
        userAvatarLayout.fillImages(item.member, 3)
    }

    override fun onItemClick(itemView: View, position: Int, item: HpGroupBuyBean.ItemsBean) {
        // Navigation passes only product_id to the detail screen.
        itemView.context.startActivity(
            PintuanGoodsDetailsActivity.createIntent(
                itemView.context,
                item.product_id
            )
        )
    }
}
