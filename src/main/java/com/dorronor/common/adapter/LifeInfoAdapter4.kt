/*
 * Lists LifeInfoBean rows in one of two layouts, chosen for the whole adapter by `style`. When
 * `style` is "1", every row goes to `bindJobItem` along with `tagClickListener`. Any other value
 * makes `bindContent` build one styled text line per row, with taps on its category tag sent to
 * `contentClickListener`.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import android.text.method.LinkMovementMethod
import app.cart.data.TagSpan
import app.cart.data.dpToPx
import app.cart.data.spToPx
import app.cart.data.toIntValue
import com.dorronor.common.model.LifeInfoBean
import com.dorronor.common.model.TagInfoBean
import com.shahuniao.waimai.R

class LifeInfoAdapter4(context: Context, val style: String) :
        BaseListAdapter<LifeInfoBean>(context) {

    /**
     * Defaults to a no-op lambda rather than null. The current value is passed to `bindJobItem` at
     * bind time, so a reassignment only reaches rows bound afterwards.
     */
    var tagClickListener: ((LifeInfoBean, TagInfoBean) -> Unit)? = { lifeInfo, tagInfo -> }
    var contentClickListener: ((LifeInfoBean) -> Unit)? = { }
    /**
     * The type depends only on `style`, not on position, so all rows in one adapter share a
     * layout. For example, `style` "1" gives 18 for every row.
     */
    override fun getItemViewType(position: Int): Int = if ("1" == style) TYPE_JOB else TYPE_OTHER

    override fun getLayoutId(viewType: Int): Int {
        return if (TYPE_JOB == viewType) R.layout.list_item_job_layout else R.layout.list_item_job2_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        if (getItemViewType(position) == TYPE_JOB) {
            bindJobItem(context, bean, holder, tagClickListener)
        } else {
            bindContent(bean, holder)
        }
        // Item clicks are consumed without any action
        holder.itemView.setOnClickListener { }
    }

    /**
     * Builds the text as the category title drawn as a clickable tag, then the salary, then the
     * title, then an optional red packet icon.
     */
    private fun bindContent(bean: LifeInfoBean, holder: ViewHolder) {
        val content = bean.cate_title
        val spans = SpannableStringBuilder(content)
        // The tag and click spans are added only for a non-empty `cate_title`. With an empty
        // title, the line starts at the salary.
        if (spans.isNotEmpty()) {
            val color = ContextCompat.getColor(context, R.color.color_4374A9)
            val span = TagSpan(
                    strokeColor = color,
                    textSize = spToPx(12, context),
                    textColor = color,
                    strokeWidth = dpToPx(2, context),
                    horizontalPadding = dpToPx(3, context).toInt(),
                    verticalPadding = dpToPx(1, context).toInt()
            )

            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    contentClickListener?.invoke(bean)
                }

                // Skipping the `super` call keeps the default link color and underline off, so the
                // tag keeps its own color.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            // Both spans cover only the category title. EXCLUSIVE_EXCLUSIVE stops later appends
            // from joining them. For example, "IT" plus salary "8k" and title "Dev" gives
            // "IT（8k）Dev", with the tag and click covering only 0..2.
            spans.setSpan(span, 0, spans.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spans.setSpan(clickSpan, 0, spans.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Skipped when `inherent_attr` or `salary` is null.
        bean.inherent_attr?.salary?.let {
            spans.append("（$it）")
        }
        spans.append(bean.title)
        // The icon is added only when `toIntValue` of the hongbao id is positive. The `ImageSpan`
        // draws in place of the appended space.
        toIntValue(bean.hongbao?.hongbao_id).takeIf { it > 0 }?.let {
            spans.append(" ", ImageSpan(context, R.mipmap.icon_hongbao),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val contentTv = holder.getView<TextView>(R.id.tv_content)
        contentTv.text = spans
        // Without `LinkMovementMethod`, the `ClickableSpan` would never receive taps.
        contentTv.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        private const val TYPE_JOB = 18
        private const val TYPE_OTHER = 19
    }
}
