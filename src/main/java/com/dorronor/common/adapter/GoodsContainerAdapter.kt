/*
 * Lays out products three to a row. Each adapter row is a horizontal LinearLayout, and
 * onBindViewHolder fills it with up to three product cards built by createItemView. getItemCount
 * turns the product count into a row count by rounding up. The init block sizes every card to a
 * third of the screen width minus a fixed margin. A tap on a card passes index 0, not the
 * product's list position, to clickListener together with that product.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.cart.data.CommonUtils
import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.model.ProductInfo
import com.shahuniao.waimai.R

class GoodsContainerAdapter(context: Context) : BaseListAdapter<ProductInfo>(context) {

    private val itemWidth: Int

    private val itemMargin: Int

    /**
     * Example: on a 1080 px wide screen where 54 dp converts to 162 px, each card is (1080 - 162)
     * / 3 = 306 px wide.
     */
    init {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val margin = (44 + 10).dipToPx(context).toInt()
        itemWidth = (screenWidth - margin) / 3
        itemMargin = 5.dipToPx(context).toInt()
    }

    private fun createItemView(
        parent: ViewGroup,
        productInfo: ProductInfo,
        isCenter: Boolean
    ): View {
        val view = inflater.inflate(R.layout.item_home_goode_layout, parent, false)
        val imageView = view.findViewById<ImageView>(R.id.iv_icon)
        CommonUtils.loadRoundImage(imageView, productInfo.photo, 6)
        view.findViewById<TextView>(R.id.tv_name).text = productInfo.title
        val priceView = view.findViewById<TextView>(R.id.tv_price)
        val oldPriceView = view.findViewById<TextView>(R.id.tv_old_price)
        val spannableString = SpannableString(CommonUtils.moneyFormat(productInfo.price))
        // Only the first character of the formatted price is resized, to 12 dip because the second
        // argument is true.
        spannableString.setSpan(
            AbsoluteSizeSpan(12, true),
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        priceView.text = spannableString
        val spannableString2 = SpannableString(CommonUtils.moneyFormat(productInfo.oldprice))
        spannableString2.setSpan(
            StrikethroughSpan(),
            0,
            spannableString2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        oldPriceView.text = spannableString2
        try {
            // The old price is hidden when it equals the current price, so only reduced products
            // show a struck-through original.
            if (productInfo.price == productInfo.oldprice) {
                oldPriceView.visibility = View.GONE
            } else {
                oldPriceView.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        // The cast holds because the card was inflated with the LinearLayout container as parent,
        // which gives it LinearLayout params.
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        // Only the middle card gets side margins, which spaces the three cards apart without
        // adding outer gaps.
        if (isCenter) {
            layoutParams.marginStart = itemMargin
            layoutParams.marginEnd = itemMargin
        }
        layoutParams.width = itemWidth
        view.layoutParams = layoutParams
        view.setOnClickListener {
            clickListener?.onResult(0, productInfo)
        }
        return view
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_goods_container_layout
    }

    /**
     * Example: 7 products give 7 / 3 = 2 with remainder 1, so 3 rows; 6 products give exactly 2
     * rows.
     */
    override fun getItemCount(): Int {
        val size = super.getItemCount()
        return if (size % 3 > 0) {
            size / 3 + 1
        } else {
            size / 3
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val container = holder.itemView as LinearLayout
        // Rows are recycled, so cards from the previous binding must be removed before new ones
        // are added.
        container.removeAllViews()
        for (index in 0 until 3) {
            val pos = position * 3 + index
            // The last row may hold fewer than three products, so the loop stops at the end of the
            // list.
            if (pos > items.size - 1) {
                break
            }
            val productInfo = items[pos]
            container.addView(createItemView(container, productInfo, index == 1))
        }
    }
}
