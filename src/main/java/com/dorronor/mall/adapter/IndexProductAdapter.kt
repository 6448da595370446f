/*
 * Binds home-page product cards and opens a product detail screen when one is tapped. The card's
 * price text, original price and activity badge all follow huodong_type, where "0" means no
 * activity and hides both the struck-out price and the badge. Taps pick a detail activity by
 * true_type instead.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.cart.data.CommonUtils
import com.bumptech.glide.Glide

import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.model.IndexProductBean
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R

import java.text.DecimalFormat

class IndexProductAdapter :
    BaseItemAdapter<IndexProductBean.ItemsBean>(R.layout.mall_rv_item_index_item) {
    override fun bindItem(holder: BaseItemAdapter.ItemViewHolder, item: IndexProductBean.ItemsBean) {
        holder.itemView.apply {
            // Loads the photo as a bitmap into the banner view.
            Glide.with(context).asBitmap().load(item.photo).into(findViewById<ImageView>(R.id.ivBanner))

            val isNew = "1" == item.is_new
            findViewById<ImageView>(R.id.ivNewType).visibility = if (isNew) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvTitle).text = item.title
            findViewById<TextView>(R.id.tvBrowseCount).text = item.views.toString()+"浏览"

            val spanRewardString = SpannableString("奖励" + item.commission.toString() + "元")
            // The colour covers only the commission number between the two-character prefix and
            // the trailing character; with commission 5 the text is "奖励5元" and indices 2 to 3 are
            // coloured.
            spanRewardString.setSpan(ForegroundColorSpan(Color.parseColor("#FF4D5B")), 2, spanRewardString.length - 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE)
            findViewById<TextView>(R.id.tvReward).text = spanRewardString
            // A commission of exactly 0.0 hides the reward line.
            findViewById<TextView>(R.id.tvReward).visibility = if(item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE

            val df = DecimalFormat("#.##")
            // No activity shows min_price; any other type shows huodong_price.
            val price = if ("0" == item.huodong_type) item.min_price else item.huodong_price
            findViewById<TextView>(R.id.tvPrice).text = CommonUtils.moneyFormat(price)
            // Type "2" replaces the price with "¥？".
            if ("2" == item.huodong_type) findViewById<TextView>(R.id.tvPrice).text = "¥？"

            findViewById<StrikeTextView>(R.id.tvOriginalPrice).visibility = if ("0" == item.huodong_type) View.GONE else View.VISIBLE
            val strout = SpannableStringBuilder()
            val stx = StrikethroughSpan()
            // max_price is shown struck through as the original price.
            strout.append(CommonUtils.moneyFormat(item.max_price), stx, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tvOriginalPrice).text = strout

            // Reset to visible first because recycled views may still be hidden from a type "0"
            // item.
            findViewById<ImageView>(R.id.ivActivityLabel).visibility = View.VISIBLE
            when (item.huodong_type) {
                "0" -> findViewById<ImageView>(R.id.ivActivityLabel).visibility = View.GONE
                "1" -> findViewById<ImageView>(R.id.ivActivityLabel).setImageResource(R.mipmap.ic_rush_buy)
                "2" -> findViewById<ImageView>(R.id.ivActivityLabel).setImageResource(R.mipmap.ic_bargain)
                "3" -> findViewById<ImageView>(R.id.ivActivityLabel).setImageResource(R.mipmap.ic_group_buy)
            }
        }
    }

    override fun onItemClick(itemView: View, position: Int, item: IndexProductBean.ItemsBean) {
        // "0" and "1" share one detail screen; any true_type other than "0" to "3" opens nothing.
        when (item.true_type) {
            "0", "1" -> itemView.context.startActivity(QiangGouGoodsDetailActivity.createIntent(itemView.context, item.product_id))
            "2" -> itemView.context.startActivity(BargainGoodsDetailsActivity.createIntent(itemView.context, item.product_id))
            "3" -> itemView.context.startActivity(PintuanGoodsDetailsActivity.createIntent(itemView.context, item.product_id))
        }
    }
}
