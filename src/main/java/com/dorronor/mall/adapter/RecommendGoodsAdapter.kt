/*
 * Binds recommended product cards in one of three layouts, chosen by the style string given to the
 * constructor. onBindViewHolder fills in the shop details through bindShop and the product details
 * through bindGoods. It then makes the picture, the name and the get button each open ShopActivity
 * for that shop and product. bindShop works out the delivery fee text in one of three forms: free,
 * reduced with the original struck through, or a plain fee.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.cart.data.AppUtils
import app.cart.data.NumberFormats
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.mall.model.HpRecommendProduct
import com.dorronor.waimai.activity.ShopActivity
import com.shahuniao.waimai.R

class RecommendGoodsAdapter(context: Context, private val style: String) : BaseListAdapter<HpRecommendProduct.RecommendProductBean?>(context) {
    /**
     * The layout depends only on style, never on position. "one" and "two" select their own
     * layouts, and any other value falls back to the third layout.
     */
    override fun getLayoutId(position: Int): Int {
        return if ("one" == style) {
            R.layout.list_item_recommend_goods_top_layout
        } else if ("two" == style) {
            R.layout.list_item_recommend_goods_bottom_layout
        } else R.layout.recommend_goods_three
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding requires a non-null list, item and shop. A null in any of them throws at this
        // point.
        val item = items!![position]
        val shopBean = item!!.shop
        bindShop(holder, shopBean!!)
        bindGoods(holder, item)
        // All three views start the same intent, so a tap on the image, the name or the get button
        // leads to the same shop page.
        holder.getView<View>(R.id.iv_picture)!!.setOnClickListener { v: View? -> context!!.startActivity(ShopActivity.createIntent(context, item.shop_id, item.product_id)) }
        holder.getView<View>(R.id.tv_goods_name)!!.setOnClickListener { v: View? -> context!!.startActivity(ShopActivity.createIntent(context, item.shop_id, item.product_id)) }
        holder.getView<View>(R.id.tv_get)!!.setOnClickListener { v: View? -> context!!.startActivity(ShopActivity.createIntent(context, item.shop_id, item.product_id)) }
    }

    private fun bindShop(holder: ViewHolder, shopBean: HpRecommendProduct.ShopBean) {
        holder.getView<TextView>(R.id.tv_shop_name)!!.text = shopBean.title
        holder.getView<TextView>(R.id.tv_delivery_type)!!.text = shopBean.peiType?.label
        val priceText: CharSequence
        // These are exact string comparisons. Only a freight of exactly "0" counts as free
        // delivery, and only is_reduce_pei equal to "1" selects the reduced-fee form.
        priceText = if ("0" == shopBean.freight) {
            context!!.getString(R.string.免费配送)
        } else if ("1" == shopBean.is_reduce_pei) {
            // Reduced freight, followed by the original freight struck through in grey
            val string1 = NumberFormats.getCurrencyFormat()!!.format(AppUtils.parseDouble(shopBean.reduceEd_freight))
            val string = NumberFormats.getCurrencyFormat()!!.format(AppUtils.parseDouble(shopBean.freight))
            val ss = SpannableStringBuilder(context!!.getString(R.string.delivery_price_format2, string1))
            val span: StrikethroughSpan = StrikethroughSpan()
            val span1: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#B3B3B3"))
            // i stores the length before the original freight is appended. The grey colour span
            // then covers only the appended struck-through amount, not the reduced-fee text.
            val i = ss.length
            ss.append(string, span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(span1, i, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss
        } else {
            val price = NumberFormats.getCurrencyFormat()!!.format(AppUtils.parseDouble(shopBean.freight))
            context!!.getString(R.string.delivery_price_format, price)
        }
        holder.getView<TextView>(R.id.tv_delivery_price)!!.text = priceText
    }

    private fun bindGoods(holder: ViewHolder, productBean: HpRecommendProduct.RecommendProductBean?) {
        AppUtils.loadImage(context, productBean!!.photo, holder.getView<ImageView>(R.id.iv_picture))
        holder.getView<TextView>(R.id.tv_goods_name)!!.text = productBean.title
        holder.getView<TextView>(R.id.tv_sale_num)!!.text = context!!.getString(R.string.已售2, productBean.sales)
        holder.getView<TextView>(R.id.tv_good)!!.text = context!!.getString(R.string.赞, productBean.good)
        // Only the "one" and "two" layouts are handled for the discount label.
        if ("one" == style || "two" == style) {
            val tvDiscount = holder.getView<TextView>(R.id.tv_discount)
            // The label is shown only when both disclabel and quotalabel are non-empty, joined as
            // "disclabel,quotalabel". Otherwise the view is INVISIBLE, which keeps its space so
            // the card layout does not shift.
            if (!TextUtils.isEmpty(productBean.disclabel) && !TextUtils.isEmpty(productBean.quotalabel)) {
                tvDiscount!!.visibility = View.VISIBLE
                tvDiscount.text = productBean.disclabel + "," + productBean.quotalabel
            } else {
                tvDiscount!!.visibility = View.INVISIBLE
            }
        }
        val price = SpannableString(NumberFormats.getCurrencyFormat()!!.format(AppUtils.parseDouble(productBean.price)))
        // Only the first character of the formatted price is set to 14dp. That is the leading
        // symbol when the currency format starts with one.
        price.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.getView<TextView>(R.id.tv_goods_price)!!.text = price
        val oldPrice = SpannableString(NumberFormats.getCurrencyFormat()!!.format(AppUtils.parseDouble(productBean.oldprice)))
        oldPrice.setSpan(StrikethroughSpan(), 0, oldPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tvOldPrice = holder.getView<TextView>(R.id.tv_old_price)
        tvOldPrice!!.text = oldPrice
        // The struck-through old price is shown when is_discount is "1" or when huodong_id parses
        // to a number greater than zero. Otherwise it is GONE and takes no space.
        if ("1" == productBean.is_discount || AppUtils.parseInt(productBean.huodong_id) > 0) {
            tvOldPrice.visibility = View.VISIBLE
        } else {
            tvOldPrice.visibility = View.GONE
        }
    }
}
