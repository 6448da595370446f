/*
 * Binds shop search results. Each card shows the logo, a title with the search keyword
 * highlighted, rating, views, opening hours, distance, tag chips in a FlowLayout, a takeaway
 * marker and a row of product entries. The chips and product rows are rebuilt on every bind. A tap
 * on a product entry opens a detail screen chosen by its huodong_type, and a tap on the card opens
 * YellowPageActivity for the shop.
 */
package com.dorronor.mall.adapter

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.activity.YellowPageActivity
import com.dorronor.mall.model.SearchProductBean.ItemsBean
import com.dorronor.mall.model.SearchProductBean.ItemsBean.ProductsBean
import com.dorronor.waimai.sample.HighlightUtils
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import com.bumptech.glide.Glide

class SearchShopAdapter : BaseItemAdapter<ItemsBean>(R.layout.mall_rv_search_item_shop) {
    /**
     * Read only during bind. Setting it does not redraw rows that are already bound.
     */
    var keyword: String? = null

    override fun bindItem(holder: ItemViewHolder, item: ItemsBean) {
        with(holder.itemView) {
            val ivNewType = findViewById<ImageView>(R.id.ivNewType)
            ivNewType.visibility = if (item.is_new == "1") View.VISIBLE else View.GONE
            Glide.with(context).asDrawable()
                .load(item.logo)
                .into(findViewById<ImageView>(R.id.ivShopLogo))
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            // A null or empty keyword leaves the title plain; otherwise the matching text is
            // coloured with HighlightUtils.
            tvTitle.text = keyword?.takeIf { it.isNotEmpty() }?.let {
                HighlightUtils.highlightText(it, item.title, "#F54343")
            } ?: item.title

            findViewById<TextView>(R.id.tvRating).text = item.avg_score
            findViewById<TextView>(R.id.tvHots).text = item.views
            findViewById<TextView>(R.id.tvBusinessHour).text = "营业时间 ${item.yy_time}"
            findViewById<TextView>(R.id.tvDistance).text = item.juli_label

            // Holders are recycled, so the chips are cleared first; otherwise tags from the
            // previously bound shop would pile up.
            val flSupportType = findViewById<FlowLayout>(R.id.flSupportType).apply {
                removeAllViews()
            }

            for (tag in item.tags) {
                val lp = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Layout-param margins and padding are raw pixels. textSize set as a float is
                    // in sp.
                    marginStart = 8
                    marginEnd = 8
                    topMargin = 4
                }
                val tvTag = TextView(context).apply {
                    text = tag
                    setPadding(8, 4, 8, 4)
                    textSize = 10f
                    setTextColor(Color.parseColor("#FF4D5B"))
                    setBackgroundResource(R.drawable.bg_stroke_nearby)
                }
                flSupportType.addView(tvTag, lp)
            }

            val tvTakeaway = findViewById<TextView>(R.id.tvTakeaway)
            tvTakeaway.visibility = if ("1" == item.have_waimai) View.VISIBLE else View.GONE

            // Cleared for the same recycling reason as the chips.
            val llGoods = findViewById<LinearLayout>(R.id.llGoods).apply {
                removeAllViews()
            }
            for (productsBean in item.products) {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.ly_search_goods_item,
                    llGoods,
                    false
                )
                view.findViewById<TextView>(R.id.tvMoney).apply {
                    // Type "0" shows min_price and any other type shows huodong_price; for
                    // example, type "1" with huodong_price 9.9 gives "￥9.9".
                    text = "￥${if (productsBean.huodong_type == "0") productsBean.min_price else productsBean.huodong_price}"
                    // Type "2" then replaces the amount with a question mark, so no price is
                    // shown.
                    if ("2" == productsBean.huodong_type) {
                        text = "¥？"
                    }
                }
                view.findViewById<ImageView>(R.id.ivType).run {
                    // Each entry is freshly inflated, so an unknown type simply keeps the icon
                    // from the layout.
                    when (productsBean.huodong_type) {
                        "0" -> visibility = View.GONE
                        "1" -> setImageResource(R.mipmap.ic_search_rush_buy)
                        "2" -> setImageResource(R.mipmap.ic_search_bargain)
                        "3" -> setImageResource(R.mipmap.ic_search_group_buy)
                    }
                }
                view.findViewById<TextView>(R.id.tvDesc).text = productsBean.title
                llGoods.addView(view)
                // The card's itemView is passed as the anchor, whose context starts the detail
                // screen.
                view.setOnClickListener(ProductClickListener(productsBean, this))
            }
        }
    }

    /**
     * Keeps the product bound at creation time, so a click opens that product even if the row is
     * later rebound.
     */
    private class ProductClickListener(
        private val bean: ProductsBean,
        private val anchor: View
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // "2" opens the bargain detail, "3" the group-buy detail, and "0" or "1" the rush-buy
            // detail; any other type does nothing.
            when (bean.huodong_type) {
                "2" -> {
                    anchor.context.startActivity(
                        BargainGoodsDetailsActivity.createIntent(
                            anchor.context,
                            bean.product_id
                        )
                    )
                }

                "3" -> {
                    anchor.context.startActivity(
                        PintuanGoodsDetailsActivity.createIntent(
                            anchor.context,
                            bean.product_id
                        )
                    )
                }

                "0", "1" -> {
                    anchor.context.startActivity(
                        QiangGouGoodsDetailActivity.createIntent(
                            anchor.context,
                            bean.product_id
                        )
                    )
                }
            }
        }

    }

    override fun onItemClick(itemView: View, position: Int, item: ItemsBean) {
        val intent = Intent(itemView.context, YellowPageActivity::class.java)
        intent.putExtra("shopId", item.shop_id)
        // NEW_TASK lets startActivity succeed even when the item view's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        itemView.context.startActivity(intent)
    }
}
