/*
 * Binds LifeInfoBean rows in one of two layouts, chosen by the adapter-wide style string rather
 * than by each item. With style "1" every row gets view type 18 and is bound through
 * applyGridMargins. Any other style gives type 19, which is bound by bindLifeInfo: it fills the
 * text and image views and builds a spannable title whose category tag can be tapped. Taps on that
 * tag go to onItemClick, while the whole row gets a listener with an empty body.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cart.data.TagSpan
import app.cart.data.dpToPx
import app.cart.data.loadImage
import app.cart.data.moneyFormat
import app.cart.data.spToPx
import app.cart.data.toIntValue
import com.dorronor.common.model.LifeInfoBean
import com.shahuniao.waimai.R

class LifeInfoAdapter2(
    context: Context,
    val style: String,
) : BaseListAdapter<LifeInfoBean>(context) {

    companion object {
        private const val TYPE_SECOND_HAND = 18
        private const val TYPE_SECOND_HAND_ALT = 19
    }

    private object DefaultItemCallback : (LifeInfoBean) -> Unit {
        override fun invoke(item: LifeInfoBean) {
        }
    }

    /**
     * Nullable, so callers can set null to ignore tag taps; the default callback does nothing with
     * the item.
     */
    var onItemClick: ((LifeInfoBean) -> Unit)? = DefaultItemCallback

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private fun bindLifeInfo(
        bean: LifeInfoBean,
        holder: ViewHolder,
    ) {
        holder.getView<ImageView>(R.id.iv_picture).loadImage(bean.thumb)
        holder.getView<ImageView>(R.id.iv_icon).loadImage(bean.face)
        holder.getView<TextView>(R.id.tv_contact_name).text = bean.nickname
        holder.getView<TextView>(R.id.tv_price).text = bean.inherent_attr?.price?.moneyFormat()
        holder.getView<TextView>(R.id.tv_time).text = bean.format_dateline
        // The title@ label lets this@title reach the builder inside the TextView apply below,
        // where plain this is the TextView. Example: cate_title "Jobs", title "Sofa" and a
        // hongbao_id of 5 give "Jobs Sofa  ", with the tag and click spans on indices 0 to 4 and
        // the icon_hongbao image on index 10.
        SpannableStringBuilder(bean.cate_title).apply title@{
            // The tag and click spans are added only when the category text is non-empty, so an
            // empty category leaves just the title and optional icon.
            takeIf { it.isNotEmpty() }?.apply {
                val tagSpan =
                    TagSpan(
                        textColor = ContextCompat.getColor(context, R.color.color_4374A9),
                        textSize = spToPx(12, context),
                        strokeColor = ContextCompat.getColor(context, R.color.color_4374A9),
                        radius = dpToPx(2, context),
                        horizontalPadding = dpToPx(3, context).toInt(),
                        strokeWidth = dpToPx(1, context),
                    )
                val clickSpan =
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onItemClick?.invoke(bean)
                        }

                        // Not calling super also skips the default link colour, so the category
                        // text keeps its other colours.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    }

                setSpan(tagSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(clickSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            append(" ${bean.title} ")
            // The icon is added only when hongbao_id converts to a positive int; it is drawn over
            // a single space appended after the title.
            val hongbaoImageSpan =
                toIntValue(bean.hongbao?.hongbao_id)
                    .takeIf { it > 0 }
                    ?.let { ImageSpan(context, R.mipmap.icon_hongbao) }

            hongbaoImageSpan?.let {
                append(" ", it, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            holder.getView<TextView>(R.id.tv_title).apply {
                text = this@title
                // LinkMovementMethod routes touches on the text to the ClickableSpan; without it a
                // tap on the tag never reaches onItemClick.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        val bean = data[position]
        // Type 18 rows are bound only by applyGridMargins, never by bindLifeInfo.
        if (getItemViewType(position) == TYPE_SECOND_HAND) {
            applyGridMargins(context, bean, holder)
        } else {
            bindLifeInfo(bean, holder)
        }
        // Setting a listener marks the row clickable, but its onClick body is empty, so a tap
        // outside the tag does nothing here.
        holder.itemView.setOnClickListener(EmptyClickListener)
    }

    override fun getItemViewType(position: Int): Int {
        // The position is ignored: every row gets the same type, derived from style.
        return when (style) {
            "1" -> {
                TYPE_SECOND_HAND
            }
            else -> TYPE_SECOND_HAND_ALT
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TYPE_SECOND_HAND -> R.layout.list_item_second_hand_layout
            else -> R.layout.list_item_second_hand2_layout
        }
    }
}
