/*
 * Binds a recommended product card. Its badge, activity label, price text and original price
 * depend on the product's activity type, and a tap routes to the detail screen for that type. The
 * three constructor strings decide whether the new badge may show, which badge image is used, and
 * whether the bargain button is shown. Binding reads huodong_type while the click handler reads
 * true_type, so display and navigation follow two separate fields.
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
import com.dorronor.mall.model.HpRecommendBean
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide

class RecommendCardAdapter(private val isShow: String, private val newType: String, private val showBtn: String) :
    BaseItemAdapter<HpRecommendBean.ItemsBean>(R.layout.mall_rv_item_recommend_card) {
    override fun bindItem(holder: ItemViewHolder, item: HpRecommendBean.ItemsBean) {
        val itemView = holder.itemView
        val ivNewType = itemView.findViewById<ImageView>(R.id.ivNewType)
        // The badge needs is_new exactly "1" and isShow exactly "show"; a null, empty or other
        // is_new hides it, unlike the group-buy adapters.
        ivNewType.visibility = if (("1" == item.is_new) && ("show" == isShow)) View.VISIBLE else View.GONE
        // color1 maps to image 3 and color2 to image 2; color3 and every other key use image 1.
        ivNewType.setImageResource(
            when (newType) {
                "color1" -> R.mipmap.ic_mall_new_type_3
                "color2" -> R.mipmap.ic_mall_new_type_2
                "color3" -> R.mipmap.ic_mall_new_type_1
                else -> R.mipmap.ic_mall_new_type_1
            }
        )
        val ivActivityLabel = itemView.findViewById<ImageView>(R.id.ivActivityLabel)
        // 0 普通商品 1 抢购商品 2 砍价商品 3 拼团商品
        when (item.huodong_type) {
            "0" -> ivActivityLabel.visibility = View.GONE
            "1" -> ivActivityLabel.apply { visibility = View.VISIBLE; setImageResource(R.mipmap.ic_rush_buy) }
            "2" -> ivActivityLabel.apply { visibility = View.VISIBLE; setImageResource(R.mipmap.ic_bargain) }
            "3" -> ivActivityLabel.apply { visibility = View.VISIBLE; setImageResource(R.mipmap.ic_group_buy) }
        }

        val tvBargain = itemView.findViewById<TextView>(R.id.tvBargain)
        // Only the exact string "hide" hides the button; any other value, including an empty one,
        // shows it.
        tvBargain.visibility = if ("hide" == showBtn) View.GONE else View.VISIBLE

        Glide.with(itemView.context).asBitmap()
            .load(item.photo)
            .into(itemView.findViewById(R.id.ivBanner))
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = item.title


        val tvPrice = itemView.findViewById<TextView>(R.id.tvPrice)
        // Type 0 and unknown types show the regular price, and types 1 and 3 show the activity
        // price. Type 2 shows a fixed string resource instead of a number.
        tvPrice.text = when (item.huodong_type) {
            "0" -> "￥" + item.price
            "1" -> "￥" + item.huodong_price
            "2" -> itemView.context.getString(R.string.mall_free2)
            "3" -> "￥" + item.huodong_price
            else -> "￥" + item.price
        }

        val tvOriginalPrice = itemView.findViewById<StrikeTextView>(R.id.tvOriginalPrice)
        // The original price shows for every type except "0", unknown types included, and it
        // always uses max_price.
        if ("0" == item.huodong_type) {
            tvOriginalPrice.visibility = View.GONE
        } else {
            tvOriginalPrice.visibility = View.VISIBLE
            tvOriginalPrice.text = "￥" + item.max_price
        }
        val tvBrowseCount = itemView.findViewById<TextView>(R.id.tvBrowseCount)
        tvBrowseCount.text = item.views + "浏览"
        // The span colours everything between the two-character prefix and the last character:
        // commission "0.8" gives length 6, so indices 2 through 4 are coloured.
        val s = SpannableString("奖励" + item.commission + "元")
        s.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF4D5B")),
            2,
            s.length - 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        val tvReward = itemView.findViewById<TextView>(R.id.tvReward)
        tvReward.text = s
        // The reward line hides when commission parses to zero, for example "0.00".
        tvReward.visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE
    }

    override fun onItemClick(itemView: View, position: Int, item: HpRecommendBean.ItemsBean) {
        // true_type 0 and 1 share one detail screen, while 2 and 3 each have their own. Any other
        // value makes the tap do nothing.
        when (item.true_type) {
            //  普通商品、抢购商品
            "0", "1" -> itemView.context.startActivity(
                QiangGouGoodsDetailActivity.LAUNCHER.createIntent(
                    itemView.context,
                    item.product_id
                )
            )
            //  砍价商品
            "2" -> itemView.context.startActivity(
                BargainGoodsDetailsActivity.createIntent(
                    itemView.context,
                    item.product_id
                )
            )
            //  拼团商品
            "3" -> itemView.context.startActivity(
                PintuanGoodsDetailsActivity.createIntent(
                    itemView.context,
                    item.product_id
                )
            )
            else -> {
            }
        }
    }
}
