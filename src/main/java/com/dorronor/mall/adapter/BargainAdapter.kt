/*
 * Binds bargain products into cards showing the photo (through Glide), title, a fixed price label,
 * view count, a reward line and the struck-through max_price. A tap on a card opens
 * BargainGoodsDetailsActivity with the item's product_id. The constructor strings apply to every
 * row: isShow and newType control the new badge, and showBtn controls tvBargain.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.model.HpBargainBean
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide

class BargainAdapter(private val isShow: String,
                     private val newType: String,
                      val showBtn: String) :
    BaseItemAdapter<HpBargainBean.ItemsBean>(R.layout.mall_rv_item_bargain_list) {
    override fun bindItem(holder: ItemViewHolder, item: HpBargainBean.ItemsBean) {
        with(holder.itemView) {
            // The badge appears only when the item is new ("1") and the adapter was built with
            // isShow "show".
            findViewById<ImageView>(R.id.ivNewType).visibility = if (("1" == item.is_new) &&( "show"==isShow )) View.VISIBLE else View.GONE
            // "color1" maps to type_3 and "color2" to type_2; "color3" and any other value map to
            // type_1.
            val iconRes = when (newType) {
                "color1" -> R.mipmap.ic_mall_new_type_3
                "color2" -> R.mipmap.ic_mall_new_type_2
                "color3" -> R.mipmap.ic_mall_new_type_1
                else -> R.mipmap.ic_mall_new_type_1
            }
            findViewById<ImageView>(R.id.ivNewType).setImageResource(iconRes)

            findViewById<TextView>(R.id.tvBargain).visibility=if (showBtn=="show") View.VISIBLE else View.GONE

            Glide.with(context).asDrawable()
                .load(item.photo)
                .into(findViewById<ImageView>(R.id.ivBanner))
            findViewById<TextView>(R.id.tvTitle)
                .text = item.title
            // The price text is always the same string resource, whatever the item's prices are.
            findViewById<TextView>(R.id.tvPrice).setText(R.string.mall_free2)
            findViewById<TextView>(R.id.tvBrowseCount)
                .text = "${item.views}浏览"

            // The span runs from index 2, just after the two-character prefix, to length - 1, just
            // before the last character, so only the amount is coloured. For commission "5.5" the
            // text is 6 characters long and the span covers indices 2 to 5, which is "5.5".
            val sb = SpannableString("奖励${item.commission}元")
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                2,
                sb.length - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            findViewById<TextView>(R.id.tvReward).apply {
                text = sb
                // Commission must parse as a number. Any zero value, such as "0" or "0.00", hides
                // the reward line.
                visibility = if (item.commission.toDouble() != 0.0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            findViewById<StrikeTextView>(R.id.tvOriginalPrice).text =
                "￥${item.max_price}"

        }
    }

    override fun onItemClick(itemView: View, position: Int, item: HpBargainBean.ItemsBean) {
        itemView.context.startActivity(
            BargainGoodsDetailsActivity.createIntent(
                itemView.context,
                item.product_id
            )
        )
    }
}
