/*
 * Binds one bargain product into the large-style list row and opens its details page on tap. It
 * works like BargainCardAdapter, but inflates mall_rv_item_bargain_large. bindItem sets the
 * optional "new" badge and bargain button, loads the photo with Glide, and fills in the title,
 * view count, a reward line whose amount is colored red, and the struck-through original price.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.model.HpBargainBean
import com.dorronor.mall.widget.StrikeTextView
import com.shahuniao.waimai.R

class BargainLargeAdapter(
    private val isShow: String,
    private val newType: String,
    val showBtn: String,
) : BaseItemAdapter<HpBargainBean.ItemsBean>(R.layout.mall_rv_item_bargain_large) {
    override fun bindItem(holder: ItemViewHolder, item: HpBargainBean.ItemsBean) {
        holder.itemView.apply {
            //是否新品
            findViewById<ImageView>(R.id.ivNewType).visibility =
                if ("1" == item.is_new && "show" == isShow) View.VISIBLE
                else View.GONE
            //是否新品颜色
            findViewById<ImageView>(R.id.ivNewType).setImageResource(
                when (newType) {
                    "color1" -> R.mipmap.ic_mall_new_type_3
                    "color2" -> R.mipmap.ic_mall_new_type_2
                    "color3" -> R.mipmap.ic_mall_new_type_1
                    else -> R.mipmap.ic_mall_new_type_1
                }

            )

            //按钮不是show时隐藏
            findViewById<TextView>(R.id.tvBargain).visibility = if (showBtn == "show") View.VISIBLE
            else View.GONE
            //图片
            Glide.with(holder.itemView.context).asBitmap()
                .load(item.photo)
                .into(findViewById<ImageView>(R.id.ivBanner))
            findViewById<TextView>(R.id.tvTitle).text = item.title
            // Fixed text from resources; the item supplies no price here.
            findViewById<TextView>(R.id.tvPrice).setText(R.string.mall_free2)

            findViewById<TextView>(R.id.tvBrowseCount).text = "${item.views}浏览"
            // Index 2 skips "奖励" and length - 1 stops before "元"; for commission 12 the text
            // "奖励12元" has length 5, so characters 2 to 4, "12", are colored.
            val reward = "奖励${item.commission}元"
            val ss = SpannableString(reward)
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4D5B")), 2, reward.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )//设置样式
            findViewById<TextView>(R.id.tvReward).text = ss
            // A zero commission hides the reward line even though its text was already set.
            findViewById<TextView>(R.id.tvReward).visibility =
                if (item.commission.toDouble() == 0.0) View.GONE
                else View.VISIBLE

            // The fullwidth currency sign is put in front of max_price.
            findViewById<StrikeTextView>(R.id.tvOriginalPrice).text = "\uffe5${item.max_price}"

        }

    }

    override fun onItemClick(itemView: View, position: Int, item: HpBargainBean.ItemsBean) {
        //跳转详情
        itemView.context.startActivity(BargainGoodsDetailsActivity.createIntent(itemView.context, item.product_id))
    }

}
