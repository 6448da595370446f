/*
 * Fills the same bargain row layout as BargainListAdapter from BargainProductBean items, adding a
 * "new" badge, and opens the bargain detail screen on tap; BaseItemAdapter drives both calls.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.model.BargainProductBean
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.mall_rv_item_bargain_list.view.*

class BargainProductAdapter :
    BaseItemAdapter<BargainProductBean.ItemsBean>(R.layout.mall_rv_item_bargain_list) {

    override fun bindItem(holder: ItemViewHolder, item: BargainProductBean.ItemsBean) {
        with(holder.itemView) {
            // an empty is_new flag also shows the "new" badge
            ivNewType.visibility =
                if (TextUtils.isEmpty(item.is_new) || item.is_new.toInt() != 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            ivNewType.setImageResource(R.mipmap.ic_mall_new_type_2)

            Glide.with(context).asBitmap().load(item.photo).into(ivBanner)
            tvTitle.text = item.title
            tvPrice.text = "￥?"
            tvBrowseCount.text = "${item.views}浏览"
            // Coloring covers only the amount between the two-character prefix and the final
            // character; commission "12" gives length 5 and a span from 2 to 4.
            val span = SpannableString("奖励${item.commission}元")
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                2,
                span.length - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tvReward.text = span

            tvReward.visibility = if (item.commission.toDouble() != 0.0) View.VISIBLE else View.GONE
            // Unlike BargainListAdapter, the original-price field shows item.price rather than
            // max_price.
            tvOriginalPrice.text = "￥${item.price}"
        }
    }

    override fun onItemClick(itemView: View, position: Int, item: BargainProductBean.ItemsBean) {
        with(itemView) {
            context.startActivity(
                BargainGoodsDetailsActivity.createIntent(context, item.product_id)
            )
        }
    }
}
