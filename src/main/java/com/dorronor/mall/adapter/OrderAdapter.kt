/*
 * Order list adapter. Each order row shows shop info, goods details with price and pay labels, and
 * a bottom bar of action buttons. The buttons come from the order's enabled flags matched against
 * a shared button config map. When the list is empty, it shows a single placeholder row with a
 * separate layout. Taps on the row go to clickListener, while the shop tag and action buttons
 * report a key plus the order to buttonClickListener.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.mall.model.ButtonConfigBean
import com.dorronor.mall.model.OrderItemBean
import com.dorronor.mall.widget.CountdownTextView
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.cart.data.NumberFormats

class OrderAdapter(context: Context) : BaseListAdapter<OrderItemBean>(context) {
    /**
     * Fetched on first use and reused for every later bind; keys are button keys such as "pay" or
     * "share".
     */
    private val buttonMap: Map<String, ButtonConfigBean> by lazy { app.toast.getButtonConfigs() }
    /**
     * Receives "goShop" from the shop tag, or a config's buttonKey from an action button, together
     * with the order item.
     */
    var buttonClickListener: ((key: String, item: OrderItemBean) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // View type 19 marks the empty placeholder row, which has no order to bind.
        if (getItemViewType(position) == 19) return
        val item = this.items[position]
        bindShopInfo(holder, item)
        bindGoodsInfo(holder, item)
        bindButtons(holder, item)
        holder.itemView.setOnClickListener {
            clickListener?.onResult(position, item)
        }
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row so the placeholder can be shown. With three orders,
        // the count stays 3.
        return if (super.getItemCount() == 0) 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 of an empty list gets type 19. Every real order row is type 18.
        return if (position <= 0 && items.isEmpty()) 19 else 18
    }

    override fun getLayoutId(viewType: Int): Int {
        // Type 18 uses the order row layout, and anything else (the placeholder) uses
        // item_order_empty.
        return if (viewType == 18) R.layout.mall_list_item_qianggou_layout else R.layout.item_order_empty
    }

    private fun bindShopInfo(holder: ViewHolder, bean: OrderItemBean) {
        AppUtils.loadImage(context, bean.shop_logo, holder.getView<ImageView>(R.id.iv_shop_logo))
        holder.getView<TextView>(R.id.tv_shop_name).text = bean.shop_title
        holder.getView<View>(R.id.v_shop_tag).setOnClickListener {
            buttonClickListener?.invoke("goShop", bean)
        }
    }

    private fun bindGoodsInfo(holder: ViewHolder, bean: OrderItemBean) {
        AppUtils.loadImage(context, bean.product_photo, holder.getView<ImageView>(R.id.iv_goods_pic))
        holder.getView<TextView>(R.id.tv_goods_desc).text = bean.product_name
        val sb = StringBuilder()
        sb.append(bean.stock_name)
        sb.append("/")
        // A product_type of "1" appends mall_实物 after stock_name and "/". Any other value,
        // including null, appends mall_代金券.
        if ("1".equals(bean.product_type)) {
            sb.append(context.getString(R.string.mall_实物))
        } else {
            sb.append(context.getString(R.string.mall_代金券))
        }
        holder.getView<TextView>(R.id.tv_goods_category).text = sb.toString()
        holder.getView<TextView>(R.id.tv_order_status).text = bean.status_label
        holder.getView<TextView>(R.id.tv_goods_count).text = "x" + bean.number

        holder.getView<TextView>(R.id.tv_goods_price).text = buildPriceText(bean.product_price, bean.from)

        holder.getView<TextView>(R.id.tv_pay_price).text = CommonUtils.moneyFormat(bean.need_pay)
        // A pay_status of "1" shows the mall_实付款m label; otherwise mall_需付款m.
        holder.getView<TextView>(R.id.tv_pay_tag).text = if ("1".equals(bean.pay_status)) {
            context.getString(R.string.mall_实付款m)
        } else {
            context.getString(R.string.mall_需付款m)
        }
    }

    /**
     * 显示普通价格或者活动价格
     */
    private fun buildPriceText(price: String, from: String?): SpannableStringBuilder {
        // Maps the activity source to a label suffix. -1 means no suffix, so for example a from
        // value of "cut" gives the price followed by "(" + the mall_砍成价 text + ")".
        val discountLabel = when (from) {
            "qiang" -> R.string.mall_抢购价
            "pintuan" -> R.string.mall_拼团价
            "cut" -> R.string.mall_砍成价
            else -> -1
        }
        val priceText = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(price))
        val spannableStringBuilder = SpannableStringBuilder(priceText)
        val sizeSpan = AbsoluteSizeSpan(14, true)
        // Applies 14dp to the first character only ("￥".length is 1). The rest of the price keeps
        // the TextView's own size.
        spannableStringBuilder.setSpan(sizeSpan, 0, "￥".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (discountLabel != -1) {
            spannableStringBuilder.append("(" + context.getString(discountLabel) + ")")
        }
        return spannableStringBuilder
    }

    /**
     * 按钮
     */
    private fun bindButtons(holder: ViewHolder, bean: OrderItemBean) {
        val bottomContainer = holder.getView<LinearLayout>(R.id.ll_bottom_container)
        // Holders are reused, so buttons from a previously bound order must be cleared first.
        bottomContainer.removeAllViews()
        val button = bean.button
        //选择有效的按钮
        val validButtons = button.filterValues { "1" == it }
        if (validButtons.isEmpty()) return
        // The buttons follow buttonMap's key order, not the order of bean.button. Keys without a
        // config are dropped.
        val configs = buttonMap.filterKeys { validButtons[it] != null }
        // Both early returns guarantee at least one child below, so getChildAt(childCount - 1) is
        // never called on an empty container.
        if (configs.isEmpty()) return
        configs.forEach {
            bottomContainer.addView(createButtonView(bottomContainer, it.value, bean))
        }
        //设置最后一个右边边距为0
        val lastItem = bottomContainer.getChildAt(bottomContainer.childCount - 1)
        val lastLayoutParams = lastItem.layoutParams as LinearLayout.LayoutParams
        lastLayoutParams.marginEnd = 0
        lastItem.layoutParams = lastLayoutParams
    }

    private fun createButtonView(parent: LinearLayout, buttonConfig: ButtonConfigBean, item: OrderItemBean): View {
        // Inflating with the container as parent (attach false) gives the view
        // LinearLayout.LayoutParams, which the cast below relies on.
        val inflate = inflater.inflate(R.layout.mall_item_order_button, parent, false)
        val buttonView = inflate as CountdownTextView

        buttonView.cancelTimer()
        buttonView.setText(buttonConfig.textRes)

        when (buttonConfig.buttonKey) {
            "pay" -> {
                buttonView.setPayDeadline(CommonUtils.toLongValue(item.pay_end_time))
                // pay_end_time is taken as seconds remaining. For example, 600 stores the current
                // time plus 600000 ms in endPayTime.
                item.endPayTime = CommonUtils.toLongValue(item.pay_end_time) * 1000 + System.currentTimeMillis()
            }
            "share" -> {
                if ("pintuan" == item.from) {
                    // A group-buy order shows mall_pintuan_tip filled with group_diff. Other share
                    // buttons show mall_去砍价.
                    buttonView.setText(buttonView.context.getString(R.string.mall_pintuan_tip, item.group_diff))
                } else {
                    buttonView.setText(buttonView.context.getString(R.string.mall_去砍价))
                }
            }
            else -> {
                buttonView.setText(buttonConfig.textRes)
            }
        }
        buttonView.setTextColor(ContextCompat.getColor(buttonView.context, buttonConfig.colorRes))
        buttonView.setBackgroundResource(buttonConfig.backgroundRes)
        buttonView.setOnClickListener {
            selectListener?.onResult(item, buttonConfig.buttonKey)
        }
        val lp = buttonView.layoutParams as LinearLayout.LayoutParams
        lp.marginEnd = dipToPx(8, buttonView.context).toInt()

        // This listener is the one in effect. A tap sends the config's buttonKey and the order to
        // buttonClickListener.
        buttonView.setOnClickListener {
            buttonClickListener?.invoke(buttonConfig.buttonKey, item)
        }

        return buttonView
    }

}
