/*
 * Binds each goods item into a list row and, on tap, opens the detail screen that matches the
 * item's activity type. bindItem fills the new badge, activity label, image, title, price, view
 * count, reward and original price from one GoodsBean.ItemsBean. onItemClick picks the screen by
 * true_type, while the label comes from huodong_type. The constructor flags decide whether the new
 * badge and the bargain text appear, and which badge image is used.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.adapter.BaseItemAdapter.ItemViewHolder
import com.dorronor.mall.model.GoodsBean
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.mall_rv_item_goods_list.view.*

class GoodsListAdapter2 constructor(private val hideBargain: Boolean, private val showType: String, private val newType: String) :
    BaseItemAdapter<GoodsBean.ItemsBean>(R.layout.mall_rv_item_goods_list) {

    override fun bindItem(holder: ItemViewHolder, item: GoodsBean.ItemsBean) {
        with(holder.itemView) {
            // The badge shows only when showType is exactly "show" and is_new is "1"; any other
            // value hides it.
            ivNewType.visibility = if ("show" == showType && item.is_new == "1") View.VISIBLE else View.GONE
            // Any newType other than "color1" or "color2", including an empty one, falls back to
            // the first badge image.
            ivNewType.setImageResource(
                when (newType) {
                    "color1" -> R.mipmap.ic_mall_new_type_3
                    "color2" -> R.mipmap.ic_mall_new_type_2
                    else -> R.mipmap.ic_mall_new_type_1
                }
            )
            //0 非活动 1 秒杀商品 2砍价商品 3拼团商品
            ivActivityLabel.visibility = View.VISIBLE
            // Visibility is reset to VISIBLE just above because rows are reused. "0" hides the
            // label and "1" to "3" set an image. Any other value leaves the label visible with
            // whatever image the reused view held before.
            when(item.huodong_type){
                "0" -> ivActivityLabel.visibility = View.GONE
                "1" -> ivActivityLabel.setImageResource(R.mipmap.ic_rush_buy)
                "2" -> ivActivityLabel.setImageResource(R.mipmap.ic_bargain)
                "3" -> ivActivityLabel.setImageResource(R.mipmap.ic_group_buy)
            }
            tvBargain.visibility = if (hideBargain) View.GONE else View.VISIBLE
            Glide.with(context).asBitmap().load(item.photo).into(ivBanner)
            tvTitle.text = item.title
            // Bargain items show a placeholder instead of huodong_price.
            tvPrice.text = if (item.huodong_type == "2") "￥?" else item.huodong_price
            tvBrowseCount.text = item.views + "浏览"

            val string = SpannableString("奖励${item.commission}元")
            // The span runs from index 2 to one before the end, skipping the two-character prefix
            // and the trailing 元, so only the commission is coloured; for "1.5" the text "奖励1.5元"
            // has length 6, so indices 2 to 5 cover "1.5".
            string.setSpan(ForegroundColorSpan(Color.parseColor("#FF4D5B")), 2, string.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            tvReward.text = string

            tvReward.visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE

            tvOriginalPrice.text = "￥${item.max_price}"
        }
    }

    // "0" and "1" both open the rush-buy detail screen, and any true_type outside "0" to "3" does
    // nothing on tap.
    override fun onItemClick(itemView: View, position: Int, item: GoodsBean.ItemsBean) {
        //0 无活动(原价购买) 1 秒杀 2 砍价 3 拼团
        when(item.true_type) {
            "0" , "1" -> itemView.context.startActivity(QiangGouGoodsDetailActivity.createIntent(itemView.context, item.product_id))
            "2" -> itemView.context.startActivity(BargainGoodsDetailsActivity.createIntent(itemView.context, item.product_id))
            "3" -> itemView.context.startActivity(PintuanGoodsDetailsActivity.createIntent(itemView.context, item.product_id))
        }
    }

}
