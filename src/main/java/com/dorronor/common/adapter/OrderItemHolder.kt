/*
 * Binds one order row: the shop header, product details, price and a row of action buttons. Taps
 * are reported through clickListener as an action key string plus the item. bindData runs the
 * shop, goods and button binding in that order and installs fresh listeners on every bind. The
 * buttons come from intersecting the keys the order flags with "1" against a config map that the
 * holder loads lazily.
 */
package com.dorronor.common.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cart.data.NumberFormats
import app.cart.data.ToastUtils
import app.cart.data.loadImage
import app.cart.data.moneyFormat
import app.cart.data.toDoubleValue
import app.cart.data.toLongValue
import app.toast.getButtonConfigs
import com.dorronor.common.model.CommonOrderItemBean
import com.dorronor.mall.model.ButtonConfigBean
import com.dorronor.mall.widget.CountdownTextView
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R

class OrderItemHolder(itemView: View) : BaseOrderItemHolder(itemView) {
    companion object {
        val TAG = "jyw"
    }

    /**
     * Loaded once per holder, on the first bindButtons call. Its iteration order decides the order
     * the buttons appear in, not the order of the order's own button map.
     */
    private val buttonMapLazy: Map<String, ButtonConfigBean> by lazy { getButtonConfigs() }

    /**
     * 创建并配置按钮视图
     */
    private fun createButtonView(
        inflater: LayoutInflater,
        layout: LinearLayout,
        config: ButtonConfigBean,
        item: CommonOrderItemBean
    ): View {
        // Inflating with the parent but attachToRoot false yields LinearLayout.LayoutParams, which
        // the marginEnd cast below depends on.
        return (inflater.inflate(R.layout.mall_item_order_button, layout, false) as CountdownTextView).apply {
            // 取消之前的计时器
            cancelTimer()

            // 设置按钮文本
            setText(config.textRes)

            // 处理特殊按钮逻辑
            when (config.buttonKey) {
                "pay" -> {
                    // 设置支付截止时间
                    setPayDeadline(item.pay_end_time.toLongValue())
                    // Treats pay_end_time as seconds from now and stores an absolute deadline in
                    // epoch milliseconds on the item; for example, 900 at time T gives T + 900000.
                    item.endPayTime = item.pay_end_time.toLongValue()*1000+System.currentTimeMillis()
                }

                "share" -> {
                    // 根据拼团状态设置特殊文本
                    if ("pintuan" == item.from) {
                        // 拼团
                        setText(
                            context.getString(
                                R.string.mall_pintuan_tip,
                                item.group_diff
                            )
                        )
                    } else {
                        // 未拼团
                        setText(context.getString(R.string.mall_去砍价))
                    }
                }

                else -> {
                    // 其他按钮使用默认文本
                    setText(config.textRes)
                }
            }

            // 设置按钮样式
            setTextColor(ContextCompat.getColor(context, config.colorRes))
            setBackgroundResource(config.backgroundRes)

            // 设置右边距
            (layoutParams as LinearLayout.LayoutParams).marginEnd = 8.dipToPx(context).toInt()

            // 设置点击监听
            setOnClickListener {
                // The listener receives the config's buttonKey together with the item bound here.
                clickListener?.invoke(config.buttonKey, item)
            }
        }
    }

    /**
     * 将字符串转换为 Spannable 格式，其中首字符（货币符号）使用更小的字体
     * @param price 原始的价格字符串
     * @param from 订单来源，决定追加的价格类型说明
     * @return Spannable 用于设置不同大小字体
     */
    private fun formatPrice(price: String?, from: String?): SpannableStringBuilder? {
        // A null price yields null, which leaves the price TextView empty.
        if (null==price) {
            return null
        }
        // 定义列表的 type 和对应的后缀文本
        val extraTextResId = when (from) {
            "pintuan" -> R.string.mall_拼团价
            "cut" -> R.string.mall_砍成价
            "qiang" -> R.string.mall_抢购价
            else -> -1
        }

        // 创建 SpannableStringBuilder
        val spannable = SpannableStringBuilder(NumberFormats.getYuanFormat().format(price.toDoubleValue()))

        // 只对“¥”前缀设置小字体
        spannable.setSpan(
            AbsoluteSizeSpan(14, true), // 设置前缀的字体大小
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // -1 marks a source with no label. For "pintuan", "cut" or "qiang", the label is appended
        // in parentheses after the formatted amount, outside the small-font span, which covers
        // only the first character.
        if (extraTextResId != -1) {
            // 追加价格类型说明
            spannable.append("(" + itemView.context.getString(extraTextResId) + ")")
        }


        return spannable
    }

    /**
     * 根据订单返回的按钮配置绑定按钮
     */
    private fun bindButtons(bean: CommonOrderItemBean) {
        // Clearing first stops a recycled holder from showing the previous order's buttons, even
        // when this order has none.
        val layout = getView<LinearLayout>(R.id.ll_bottom_container)

        // 清空之前的按钮
        layout.removeAllViews()

        // 获取动态按钮配置
        val dynamicButtonMap = bean.button?.filter { it.value == "1" }


        // 筛选出需要显示的静态按钮配置
        val filteredStaticButtons = buttonMapLazy.filterKeys { dynamicButtonMap?.containsKey(it) == true }


        //如果按钮不为空,则通过 filteredStaticButtons 绑定视图
        if (dynamicButtonMap.isNullOrEmpty()) {
            // Returns with the container already emptied when no key is flagged "1".
            return
        }

        // 创建按钮
        val inflater = LayoutInflater.from(layout.context)
        // A button is created only for a key that the order flags with "1" and that also has an
        // entry in the config map. For example, {pay:"1", share:"0", foo:"1"} shows just the pay
        // button if foo has no config.
        filteredStaticButtons.forEach { (_, config) ->
            val buttonView = createButtonView(inflater, layout, config, bean)
            layout.addView(buttonView)
        }

        // 移除最后一个按钮的边距
        layout.getChildAt(layout.childCount - 1)?.also { it ->
            (it.layoutParams as LinearLayout.LayoutParams).marginEnd = 0
            // Reassigning the same params object makes the view request a new layout, so the
            // zeroed margin takes effect. getChildAt returns null when no button was added, so
            // this step is then skipped.
            it.layoutParams = it.layoutParams
        }
    }

    /**
     * 绑定商品信息
     */
    private fun bindGoodsInfo(bean: CommonOrderItemBean) {
        getView<ImageView>(R.id.iv_goods_pic).loadImage(bean.product_photo)

        getView<TextView>(R.id.tv_goods_desc).text = bean.product_name

        // Builds stock_name, a slash, then the mall_实物 string when product_type is "1", or the
        // mall_代金券 string for any other value.
        getView<TextView>(R.id.tv_goods_category).text = buildString {
            append(bean.stock_name)
            append("/")
            if ("1" == bean.product_type) {
                    append(itemView.context.getString(R.string.mall_实物))
            } else {
                    append(itemView.context.getString(R.string.mall_代金券))
            }

        }

        getView<TextView>(R.id.tv_order_status).text = bean.status_label

        getView<TextView>(R.id.tv_goods_count).text = "x${bean.number}"

        getView<TextView>(R.id.tv_goods_price).text = formatPrice(bean.product_price, bean.from)

        getView<TextView>(R.id.tv_pay_price).text = bean.need_pay?.moneyFormat()


        // A pay_status of "1" selects the mall_实付款m label; any other value, including null,
        // selects mall_需付款m.
        getView<TextView>(R.id.tv_pay_tag).text =
            if ("1" == (bean.pay_status)) {
                itemView.context.getString(R.string.mall_实付款m)
            } else {
                itemView.context.getString(R.string.mall_需付款m)
            }

    }


    /**
     * 绑定商家信息
     */
    private fun bindShopInfo(b: CommonOrderItemBean) {
        getView<ImageView>(R.id.iv_shop_logo).loadImage(b.shop_logo)
        getView<TextView>(R.id.tv_shop_name).text = b.shop_title

        getView<View>(R.id.v_shop_tag).setOnClickListener {
            clickListener?.invoke("goShop", b)
        }


    }

    /**
     * Each bind replaces the row, background and delete listeners, so their closures never keep a
     * previously bound item.
     */
    override fun bindData(itemBean: CommonOrderItemBean) {
        bindShopInfo(itemBean)
        bindGoodsInfo(itemBean)
        bindButtons(itemBean)

        itemView.setOnClickListener {
            clickListener?.invoke("mall_Detail", itemBean)
        }

        getView<View>(R.id.v_bg).setOnClickListener {
            clickListener?.invoke("mall_order_list", itemBean)
        }
        getView<TextView>(R.id.tv_del).setOnClickListener(DeleteClickListener(itemBean))
    }

    /**
     * Shows a toast and logs order_id; it does not call clickListener, so no delete action reaches
     * the listener.
     */
    private class DeleteClickListener(private val item: CommonOrderItemBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            ToastUtils.show("准备删除该订单")
            Log.d(TAG, "bindData: 准备删除该订单 === ${item.order_id}")
        }
    }
}
