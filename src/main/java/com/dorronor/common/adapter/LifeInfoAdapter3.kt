/*
 * Shows LifeInfoBean posts in one of two layouts chosen by style for the whole list. Style "1"
 * goes to the shared bindMomentItem helper, which receives the three listeners, the image-watcher
 * helper, this adapter and extra. Any other style uses a compact text row with author, comment
 * count, time and content. That row ends in a span string of icons: one chosen by type "1" or "2",
 * then a red packet icon when the hongbao id is a positive number.
 */
package com.dorronor.common.adapter

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.widget.TextView
import app.cart.data.CommonUtils
import app.home.ui.DrawableLoader
import com.dorronor.common.model.LifeInfoBean
import com.dorronor.common.model.TagInfoBean
import com.shahuniao.waimai.R
import byc.imagewatcher.ImageWatcherHelper

class LifeInfoAdapter3(context: Context, val style: String, private val extra: String?) :
    BaseListAdapter<LifeInfoBean>(context) {

    /**
     * Both click listeners default to no-op lambdas and are var, so callers can swap them.
     */
    var tagClickListener: ((lifeInfo: LifeInfoBean, tagInfo: TagInfoBean) -> Unit)? = { lifeInfo, tagInfo -> }
    var itemClickListener: ((lifeInfo: LifeInfoBean) -> Unit)? = { }
    /**
     * val with an empty default, so the moment helper always receives this no-op.
     */
    val itemLongClickListener: ((lifeInfo: LifeInfoBean) -> Unit)? = { }


    private fun bindTextItem(item: LifeInfoBean, holder: ViewHolder) {
        val tvTag = holder.getView<TextView>(R.id.tv_tag)
        tvTag.text = item.cate_title


        // A tap on the category tag reports the whole item through itemClickListener, not through
        // tagClickListener.
        tvTag.setOnClickListener {
            itemClickListener?.invoke(item)
        }

        holder.getView<TextView>(R.id.tv_name).text = item.nickname
        holder.getView<TextView>(R.id.tv_comment_count).text = context.getString(R.string.comment_count_format, item.comments)
        holder.getView<TextView>(R.id.tv_update_time).text = item.format_dateline
        holder.getView<TextView>(R.id.tv_title).text = item.content + " "

        val builder = SpannableStringBuilder()
        // Any type other than "1" or "2" adds no leading icon.
        val span = when {
            item.type == "1" -> {
                ImageSpan(context, R.mipmap.icon_pho)
            }
            item.type == "2" -> {
                ImageSpan(context, R.mipmap.icon_paly)
            }
            else -> null
        }
        span?.let {
            // Each ImageSpan covers one placeholder space, which the icon replaces on screen.
            builder.append(" ", it, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // A null hongbao, or a null hongbao_id, adds no icon.
        val hongbaoModel = item.hongbao
        if (hongbaoModel != null) {
            // Red packet icon only when the id is a positive number
            val hongbaoSpan =
                hongbaoModel.hongbao_id?.let { CommonUtils.toIntValue(it) }?.takeIf { it > 0 }?.let {
                    ImageSpan(context, R.mipmap.icon_hongbao)
                }
            hongbaoSpan?.let {
                builder.append(" ", it, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // When neither icon applies the builder is empty, which clears any text left in a recycled
        // view.
        holder.getView<TextView>(R.id.tv_img).text = builder

    }

    override fun getItemViewType(position: Int): Int {
        return if(style == "1" ) TYPE_FIRST else TYPE_SECOND
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == TYPE_FIRST) R.layout.list_item_life_layout else R.layout.list_item_life2_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (getItemViewType(position)) {
            TYPE_FIRST -> {
                bindMomentItem(context, item, holder, tagClickListener, itemClickListener, itemLongClickListener, requestManager,this,extra)
            }
            else -> {
                bindTextItem(item, holder)
            }

        }
        holder.itemView.setOnClickListener { }
    }

    /**
     * Property initializers run during construction, so this is set before any bind; it is null
     * when the context is not an Activity, and bindMomentItem then receives null.
     */
    private val requestManager = (context as? Activity)?.let {
        ImageWatcherHelper.with(
            it,
            DrawableLoader()
        )
    }

    companion object {
        private const val TYPE_FIRST = 18
        private const val TYPE_SECOND = 19 //其它
    }

}
