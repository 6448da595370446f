/*
 * Binds group-buy order rows, each with a shop header, goods details and a bar of action buttons.
 * When the list is empty it shows a single placeholder row instead. Buttons come from the item's
 * button map: only flags equal to "1" are kept, then matched against the shared buttonConfigs,
 * whose order sets the button order. Button and shop-tag taps go to actionListener with a string
 * key, while row taps go to clickListener with the bound position.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.cart.data.NumberFormats

import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.mall.model.ButtonConfigBean
import com.dorronor.mall.model.PintuanOrderItemBean
import com.dorronor.mall.widget.CountdownTextView
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R

class PintuanOrderAdapter(context: Context) : BaseListAdapter<PintuanOrderItemBean>(context) {

    /**
     * Loaded once on first use and reused for every row; its iteration order decides the
     * left-to-right button order.
     */
    private val buttonConfigs by lazy { app.toast.getButtonConfigs() }

    /**
     * Receives a button key, or "goShop" from the shop tag, together with the tapped order.
     */
    var actionListener: ((String, PintuanOrderItemBean) -> Unit)? = null

    private fun createButtonView(
        layout: LinearLayout, config: ButtonConfigBean, item: PintuanOrderItemBean
    ): View {
        // Inflating with the parent but without attaching gives the view
        // LinearLayout.LayoutParams, which the cast below relies on.
        val textView = inflater.inflate(R.layout.mall_item_order_button, layout, false) as CountdownTextView
        textView.cancelTimer()
        when (config.buttonKey) {
            "share" -> {
                textView.text = textView.context.getString(R.string.mall_pintuan_tip, item.getGroup_diff())
            }

            "pay" -> {
                // pay_end_time is treated as seconds remaining; for "900", endPayTime becomes now
                // plus 900000 ms.
                textView.setPayDeadline(CommonUtils.toLongValue(item.pay_end_time))
                item.endPayTime = System.currentTimeMillis() + CommonUtils.toLongValue(item.pay_end_time) * 1000
            }

            else -> textView.setText(config.textRes)
        }
        textView.setTextColor(ContextCompat.getColor(textView.context, config.colorRes))
        textView.setBackgroundResource(config.backgroundRes)
        textView.setOnClickListener {
            selectListener?.onResult(item, config.buttonKey)
        }

        val lp = textView.layoutParams as LinearLayout.LayoutParams
        // Every button gets an 8dp end gap; bindButtonBar later removes it from the last button.
        lp.marginEnd = 8.dipToPx(textView.context).toInt()
        // Tapping a button hands its buttonKey and the order to actionListener.
        textView.setOnClickListener {
            actionListener?.invoke(config.buttonKey, item)
        }
        return textView
    }


    override fun onBindViewHolder(
        holder: ViewHolder, position: Int
    ) {
        // The placeholder row has no order data, so nothing is bound.
        if (getItemViewType(position) == OrderListViewTypes.TYPE_EMPTY) return
        val item = items[position]
        bindShopHeader(holder, item)
        bindGoodsInfo(holder, item)
        bindButtonBar(holder, item)
        holder.itemView.setOnClickListener {
            clickListener?.onResult(position, item)
        }
    }

    private fun bindButtonBar(
        holder: ViewHolder, bean: PintuanOrderItemBean
    ) {
        val ll = holder.getView<LinearLayout>(R.id.ll_bottom_container)
        // Recycled rows still hold the previous order's buttons, so they are cleared first.
        ll.removeAllViews()
        val its = bean.getButton()

        val itemMap = LinkedHashMap<String, String>()
        itemMap.putAll(its.filterValues { "1" == it })
        // An order with no flag equal to "1" keeps an empty bar.
        if (itemMap.isEmpty()) return

        val activePayConfigs = LinkedHashMap<String, ButtonConfigBean>()
        // Only keys that have both an active flag and a config produce a button; active keys
        // without a config are dropped.
        activePayConfigs.putAll(buttonConfigs.filterKeys { itemMap[it] != null })

        activePayConfigs.forEach { (_, config) ->
            ll.addView(createButtonView(ll, config, bean))
        }

        // If no config matched, the bar has no children and binding stops here.
        val lastView = ll.getChildAt(ll.childCount - 1) ?: return
        val lp = lastView.layoutParams as LinearLayout.LayoutParams
        lp.marginEnd = 0
        lastView.layoutParams = lp
    }

    private fun bindGoodsInfo(holder: ViewHolder, bean: PintuanOrderItemBean) {
        AppUtils.loadImage(context, bean.getProduct_photo(), holder.getView<ImageView>(R.id.iv_goods_pic))
        holder.getView<TextView>(R.id.tv_goods_desc).text = bean.getProduct_name()

        holder.getView<TextView>(R.id.tv_goods_category).text = StringBuilder().apply {
            append(bean.getStock_name())
            append("/")
            // The category reads "stock/physical" when product_type is "1" and "stock/voucher" for
            // any other value.
            if ("1" == bean.getProduct_type()) {
                append(context.getString(R.string.mall_实物))
            } else {
                append(context.getString(R.string.mall_代金券))
            }
        }.toString()

        holder.getView<TextView>(R.id.tv_order_status).text = bean.getStatus_label()
        holder.getView<TextView>(R.id.tv_goods_count).text = "x${bean.getProduct_number()}"
        holder.getView<TextView>(R.id.tv_goods_price).text = buildPriceText(bean.getProduct_price())
        holder.getView<TextView>(R.id.tv_pay_price).text = CommonUtils.moneyFormat(bean.getNeed_pay())
        // A pay_status of "1" shows the paid-amount label, and anything else shows the amount-due
        // label.
        holder.getView<TextView>(R.id.tv_pay_tag).text = if ("1" == bean.getPay_status()) {
            context.getString(R.string.mall_实付款m)
        } else {
            context.getString(R.string.mall_需付款m)
        }
    }

    private fun buildPriceText(price: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(price)))
        // Only the first character of the formatted price is sized to 14dp (true means dip units);
        // the appended group-price note keeps the default size.
        ssb.setSpan(
            AbsoluteSizeSpan(14, true), 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.append("(${context.getString(R.string.mall_拼团价)})")
        return ssb
    }

    private fun bindShopHeader(holder: ViewHolder, bean: PintuanOrderItemBean) {
        AppUtils.loadRoundImage(context, bean.getShop_logo(), holder.getView<ImageView>(R.id.iv_shop_logo))
        holder.getView<TextView>(R.id.tv_shop_name).text = bean.getShop_title()
        // Only the shop tag view opens the shop, reporting it as "goShop".
        holder.getView<View>(R.id.v_shop_tag).setOnClickListener {
            actionListener?.invoke("goShop", bean)
        }
    }

    override fun getItemCount(): Int {
        // An empty list still reports one item so the placeholder row is drawn.
        return if (super.getItemCount() == 0) 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // The empty type is used only at position 0 of an empty list; every other row is an order.
        return if (position <= 0 && items.isEmpty()) OrderListViewTypes.TYPE_EMPTY
        else OrderListViewTypes.TYPE_ORDER_ITEM
    }

    override fun getLayoutId(viewType: Int): Int {
        // Any view type other than TYPE_ORDER_ITEM falls back to the empty layout.
        return if (viewType == OrderListViewTypes.TYPE_ORDER_ITEM) {
            R.layout.mall_list_item_pintuan_layout
        } else {
            R.layout.item_order_empty
        }
    }

}
