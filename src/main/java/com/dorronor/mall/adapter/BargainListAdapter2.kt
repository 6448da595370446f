/*
 * Binds a list of bargain orders, each row showing shop, product, bargain progress and action
 * buttons, and puts one empty-state row in place of the list when it has no items.
 * onBindViewHolder skips the empty row and otherwise fills a row in three steps: shop header,
 * goods details, then a rebuilt button bar. Buttons come from a lazily loaded map of button
 * configs, kept only where the item's own button map marks that key "1". Taps on the shop tag and
 * on each button go to the single callback set by setClickListener, as a key string plus the item.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.cart.data.NumberFormats

import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.mall.model.BargainItemBean
import com.dorronor.mall.model.ButtonConfigBean
import com.dorronor.mall.widget.CountdownTextView
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R

class BargainListAdapter2(context: Context) :
    BaseListAdapter<BargainItemBean>(context) {

    /**
     * Loaded from app.toast.getButtonConfigs() on first use and then reused for every row of this
     * adapter.
     */
    private val buttonConfigMap by lazy {
        app.toast.getButtonConfigs()
    }

    private var clickListener3: ((String, BargainItemBean) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The empty-state row has no item behind it, so nothing is bound.
        if (getItemViewType(position) == 19) return
        val item = items[position]
        bindShopInfo(holder, item)
        bindGoodsInfo(holder, item)
        bindButtons(holder, item)
        holder.itemView.setOnClickListener {
            // The position is captured at bind time and passed with the item to the base class
            // listener.
            clickListener?.onResult(position, item)
        }
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row so the empty layout can be shown.
        return if (super.getItemCount() == 0) 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 of an empty list is type 19 (empty layout); every real item is type 18.
        return if (position <= 0 && items.isEmpty()) 19
        else 18
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == 18)
            R.layout.mall_list_item_bargain_layout
        else
            R.layout.item_order_empty
    }

    private fun bindShopInfo(holder: ViewHolder, bean: BargainItemBean) {
        AppUtils.loadImage(context, bean.shop_logo, holder.getView<ImageView>(R.id.iv_shop_logo))
        holder.getView<TextView>(R.id.tv_shop_name).text = bean.shop_title
        holder.getView<View>(R.id.v_shop_tag).setOnClickListener {
            // Reports the key "goShop" with the row's item.
            clickListener3?.invoke("goShop", bean)
        }
    }

    private fun formatPriceText(s1: String): SpannableStringBuilder {
        val sp1 = SpannableStringBuilder(
            NumberFormats.getYuanFormat()
                .format(AppUtils.parseDouble(s1))
        )
        // Sets the first character of the formatted amount to 14dp; the text from mall_砍成价k is
        // appended after it without that span.
        sp1.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp1.append(context.getString(R.string.mall_砍成价k))
        return sp1
    }

    private fun bindGoodsInfo(holder: ViewHolder, bean: BargainItemBean) {
        AppUtils.loadImage(context, bean.product_photo, holder.getView<ImageView>(R.id.iv_goods_pic))
        holder.getView<TextView>(R.id.tv_goods_desc).text = bean.product_name
        holder.getView<TextView>(R.id.tv_goods_category).text = StringBuilder().apply {
            append(bean.stock_name)
            append("/")
            // Type "1" appends the mall_实物 text after "stock_name/"; any other value, including
            // null, appends mall_代金券.
            if ("1" == bean.type)
                append(context.getString(R.string.mall_实物))
            else
                append(context.getString(R.string.mall_代金券))
        }.toString()

        holder.getView<TextView>(R.id.tv_order_status).text = bean.status_label
        holder.getView<TextView>(R.id.tv_goods_count).text = "x${bean.number}"
        holder.getView<TextView>(R.id.tv_goods_price).text = formatPriceText(bean.need_pay)

        holder.getView<TextView>(R.id.tv_bargain_tip).let {
            val sb = SpannableStringBuilder()
            val md1 = it.context.getString(R.string.mall_砍价format, bean.cut_number, bean.heji)
            val str = bean.heji
            // The heji value is found again inside the formatted text so it can be coloured on its
            // own.
            val idx1 = md1.indexOf(str)
            sb.append(md1)
            // Coloured only when heji is found after the first character; a match at index 0 or
            // none at all leaves the text plain.
            if (idx1 > 0) {
                val spannableStringBuilder = ForegroundColorSpan(
                    ContextCompat.getColor(
                        it.context,
                        R.color.mall_color_F54343
                    )
                )
                // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
                sb.setSpan(spannableStringBuilder, idx1, idx1 + bean.heji.length, 33)
            }
            // The remaining-count part is added only when both endtime and yu_number parse to a
            // number above zero.
            if (CommonUtils.toIntValue(bean.endtime) > 0 && CommonUtils.toIntValue(bean.yu_number) > 0) {
                sb.append(",")
                sb.append(
                    it.context.getString(
                        R.string.mall_砍价format2,
                        bean.yu_number
                    )
                )
            }
            it.text = sb
        }
        // The pay-price group shows only for items whose order_id parses to a positive number.
        holder.getView<Group>(R.id.groupPayPrice).visibility =
            if (CommonUtils.toIntValue(bean.order_id) > 0) View.VISIBLE else View.GONE
    }

    private fun bindButtons(holder: ViewHolder, bean: BargainItemBean) {
        val llBottomContainer = holder.getView<LinearLayout>(R.id.ll_bottom_container)
        // Rows are recycled, so buttons from a previous item are cleared before new ones are
        // added.
        llBottomContainer.removeAllViews()

        val bt = bean.button
        val realBt = bt.filter { it.value == "1" }
        if (realBt.isNullOrEmpty()) return
        val configs = getButtonConfigs()
        // Iterates the config map, not the item's map, so buttons appear in config order; e.g.
        // button {"pay":"1","cancel":"0"} yields only the pay config, and keys with no config are
        // dropped.
        val mapBt = configs.filter { realBt[it.key] != null }
        if (mapBt.isEmpty()) return
        mapBt.forEach {
            llBottomContainer.addView(createButtonView(llBottomContainer, it.value, bean))
        }
        // Each button gets an 8dp end margin in createButtonView; the last one is reset to 0 so
        // the row has no trailing gap.
        val lastView = llBottomContainer.getChildAt(llBottomContainer.childCount - 1)
        (lastView.layoutParams as LinearLayout.LayoutParams).let {
            it.marginEnd = 0
            lastView.layoutParams = it
        }
    }

    private fun createButtonView(
        llBottomContainer: LinearLayout,
        b: ButtonConfigBean,
        c: BargainItemBean
    ): View {
        return (inflater.inflate(
            R.layout.mall_item_order_button,
            llBottomContainer,
            false
        ) as CountdownTextView).apply {
            cancelTimer()
            if ("pay" == b.buttonKey) {
                // For the pay button, pay_end_time is read as seconds left: "600" stores
                // endPayTime as now plus 600000 ms on the item itself.
                setPayDeadline(CommonUtils.toLongValue(c.pay_end_time))
                c.endPayTime = CommonUtils.toLongValue(c.pay_end_time) * 1000 + System.currentTimeMillis()
            } else {
                setText(b.textRes)
            }
            setText(b.textRes)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    b.colorRes
                )
            )
            setBackgroundResource(b.backgroundRes)
            setOnClickListener {
                selectListener?.onResult(c, b.buttonKey)
            }
            (layoutParams as LinearLayout.LayoutParams).let {
                // Every button gets the gap here; bindButtons removes it from the last one.
                it.marginEnd = 8.dipToPx(context).toInt()
            }
            setOnClickListener {
                // Reports the config's buttonKey and the item to the callback from
                // setClickListener; being the later setOnClickListener call, this is the listener
                // the view keeps.
                clickListener3?.invoke(b.buttonKey, c)
            }
        }
    }

    private fun getButtonConfigs(): Map<String, ButtonConfigBean> {
        return buttonConfigMap
    }

    fun getClickListener(): ((String, BargainItemBean) -> Unit)? {
        return clickListener3
    }

    fun setClickListener(clickListener: ((String, BargainItemBean) -> Unit)?) {
        this.clickListener3 = clickListener
    }
}
