/*
 * Binds product rows on a shop home list and, on tap, opens the detail screen that matches each
 * item's true_type. Unlike GoodsCardAdapter it takes no constructor options, and the new badge
 * follows is_new alone. Prices depend on huodong_type: plain items are priced from price, and
 * activity items from huodong_price above a struck original price. The reward line, activity label
 * and click routing follow the same rules as GoodsCardAdapter.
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
import com.dorronor.mall.model.ShopHomeItemsBean
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide

class ShopHomeAdapter : BaseItemAdapter<ShopHomeItemsBean.ItemsBean>(R.layout.mall_rv_item_shop_home_item) {


    override fun bindItem(holder: ItemViewHolder, item: ShopHomeItemsBean.ItemsBean) {
        val itemView = holder.itemView
        Glide.with(itemView.context)
                .asBitmap()
                .load(item.photo)
                .into(itemView.findViewById<ImageView>(R.id.ivBanner))

        val newType = item.is_new == "1"
        itemView.findViewById<ImageView>(R.id.ivNewType).visibility = if (newType) View.VISIBLE else View.GONE

        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvBrowseCount).text = "${item.views}浏览"

        // Indices 2 to length - 1 colour only the amount between the 奖励 prefix and 元; a commission
        // of 0 hides the line.
        itemView.findViewById<TextView>(R.id.tvReward).text = SpannableString("奖励${item.commission}元").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FF4D5B")), 2, length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        itemView.findViewById<TextView>(R.id.tvReward).visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE

        // Plain items ("0") show price and bargain items ("2") show "￥?"; every other type,
        // unknown ones included, shows huodong_price.
        itemView.findViewById<TextView>(R.id.tvPrice).text = when (item.huodong_type) {
            "0" -> "￥${item.price}"
            "2" -> "￥?"
            else -> "￥${item.huodong_price}"
        }

        val finalPrice = if (item.huodong_type == "0") item.price else item.huodong_price
        "￥$finalPrice".toString()
        // The struck price is always item.price; it is hidden for plain items, where it would
        // repeat the shown price.
        itemView.findViewById<StrikeTextView>(R.id.tvOriginalPrice).text = "￥${item.price}"
        itemView.findViewById<StrikeTextView>(R.id.tvOriginalPrice).visibility = if (item.huodong_type == "0") View.GONE else View.VISIBLE

        val activityType = itemView.findViewById<ImageView>(R.id.ivActivityLabel)
        // Values outside "0" to "3" leave the label's image and visibility from the previous
        // binding of a recycled view.
        when (item.huodong_type) {
            "0" -> {
                activityType.visibility = View.GONE
            }
            "1" -> {
                activityType.setImageResource(R.mipmap.ic_rush_buy)
                activityType.visibility = View.VISIBLE
            }
            "2" -> {
                activityType.setImageResource(R.mipmap.ic_bargain)
                activityType.visibility = View.VISIBLE
            }
            "3" -> {
                activityType.setImageResource(R.mipmap.ic_group_buy)
                activityType.visibility = View.VISIBLE
            }
        }
    }

    override fun onItemClick(itemView: View, position: Int, item: ShopHomeItemsBean.ItemsBean) {
        // Only true_type decides the screen: "0" and "1" share the rush-buy detail, and other
        // values are ignored.
        when (item.true_type) {
            "1", "0" -> itemView.context.startActivity(QiangGouGoodsDetailActivity.createIntent(itemView.context, item.product_id))
            "2" -> itemView.context.startActivity(BargainGoodsDetailsActivity.createIntent(itemView.context, item.product_id))
            "3" -> itemView.context.startActivity(PintuanGoodsDetailsActivity.createIntent(itemView.context, item.product_id))
        }
    }
}
