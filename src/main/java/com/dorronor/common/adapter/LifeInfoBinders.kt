package com.dorronor.common.adapter

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.AppUtils
import app.cart.data.LifeActions
import app.cart.data.dpToPx
import app.cart.data.moneyFormat
import byc.imagewatcher.ImageWatcherHelper
import com.dorronor.common.model.LifeInfoBean
import com.dorronor.common.model.TagInfoBean
import com.shahuniao.waimai.R

/*
 * Row binders shared by the life-information lists: a job, a house, a signup (community event),
 * a moment (complaint post) and a second-hand grid cell.
 */

/** The item's category as the tag passed to tag click listeners. */
private fun categoryTag(bean: LifeInfoBean) = TagInfoBean().apply {
    tag_id = bean.cate_id
    title = bean.cate_title
}

/** A job row: category, title and salary in one line; tapping it reports the category tag. */
fun bindJobItem(
    context: Context,
    bean: LifeInfoBean,
    holder: ViewHolder,
    tagClickListener: ((LifeInfoBean, TagInfoBean) -> Unit)?
) {
    val salary = bean.inherent_attr?.salary
    // Null parts are dropped, e.g. no salary gives "[cate] title".
    val text = listOfNotNull(bean.cate_title?.let { "[$it]" }, bean.title, salary?.let { "（$it）" })
        .joinToString(" ")
    val content = holder.getView<TextView>(R.id.tv_content)
    content.text = text
    content.setOnClickListener { tagClickListener?.invoke(bean, categoryTag(bean)) }
}

/** A house row: picture, title and price; tapping the title reports the category tag. */
fun bindHouseItem(
    context: Context,
    bean: LifeInfoBean,
    holder: ViewHolder,
    tagClickListener: ((LifeInfoBean, TagInfoBean) -> Unit)?
) {
    AppUtils.loadImage(context, bean.thumb, holder.getView<ImageView>(R.id.iv_picture))
    val title = holder.getView<TextView>(R.id.tv_title)
    title.text = bean.title
    title.setOnClickListener { tagClickListener?.invoke(bean, categoryTag(bean)) }
    holder.getView<TextView>(R.id.tv_price).text =
        context.getString(R.string.house_price_format2, bean.inherent_attr?.price ?: "")
}

/** A community event to sign up for: picture and title; tapping the picture opens the item. */
fun bindSignupItem(
    context: Context,
    bean: LifeInfoBean,
    holder: ViewHolder,
    tagClickListener: ((LifeInfoBean, TagInfoBean) -> Unit)?,
    itemClickListener: ((LifeInfoBean) -> Unit)?
) {
    AppUtils.loadImage(context, bean.thumb, holder.getView<ImageView>(R.id.iv_picture))
    holder.getView<ImageView>(R.id.iv_picture).setOnClickListener { itemClickListener?.invoke(bean) }
    val title = holder.getView<TextView>(R.id.tv_title)
    title.text = bean.title
    title.setOnClickListener { tagClickListener?.invoke(bean, categoryTag(bean)) }
}

/**
 * A moment post: category tag, author, comment count, time and text (the search keyword, if any,
 * in red), and a follow button for its poster. The picture marker opens the post's picture in the previewer (when there is one); a tap
 * on the text opens the post, a long press reports it.
 */
@Suppress("UNUSED_PARAMETER")
fun bindMomentItem(
    context: Context,
    bean: LifeInfoBean,
    holder: ViewHolder,
    tagClickListener: ((LifeInfoBean, TagInfoBean) -> Unit)?,
    clickListener: ((LifeInfoBean) -> Unit)?,
    longClickListener: ((LifeInfoBean) -> Unit)?,
    previewer: ImageWatcherHelper?,
    adapter: RecyclerView.Adapter<*>,
    keyword: String?
) {
    val tag = holder.getView<TextView>(R.id.tv_tag)
    tag.text = bean.cate_title
    tag.setOnClickListener { tagClickListener?.invoke(bean, categoryTag(bean)) }
    holder.getView<TextView>(R.id.tv_name).text = bean.nickname
    holder.getView<TextView>(R.id.tv_comment_count).text =
        context.getString(R.string.comment_count_format, bean.comments)
    holder.getView<TextView>(R.id.tv_update_time).text = bean.format_dateline

    val content = bean.content ?: ""
    val text = SpannableString(content)
    if (!keyword.isNullOrEmpty()) {
        // Highlights every match. The search resumes after each match, so overlapping ones are
        // skipped; e.g. "aa" in "aaa" marks only the first two letters.
        var start = content.indexOf(keyword)
        while (start >= 0) {
            text.setSpan(ForegroundColorSpan(Color.RED), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = content.indexOf(keyword, start + keyword.length)
        }
    }
    val title = holder.getView<TextView>(R.id.tv_title)
    title.text = text
    title.setOnClickListener { clickListener?.invoke(bean) }
    title.setOnLongClickListener {
        longClickListener?.invoke(bean)
        true
    }
    // Following the poster: the life collect of the poster's uid
    val follow = holder.getView<TextView>(R.id.tv_follow)
    // Only "1" counts as followed; any other value, null included, shows "+关注".
    follow.text = if ("1" == bean.is_follow) "已关注" else "+关注"
    follow.setOnClickListener {
        // Follows when not followed and unfollows otherwise, then redraws the whole list.
        LifeActions.collectLife(bean, "1" != bean.is_follow, context) { adapter.notifyDataSetChanged() }
    }
    val picture = holder.getView<TextView>(R.id.tv_img)
    picture.setOnClickListener {
        val thumb = bean.thumb
        // Without a previewer or a thumb, the tap does nothing.
        if (previewer != null && !thumb.isNullOrEmpty()) {
            previewer.show(listOf(Uri.parse(thumb)), 0)
        }
    }
}

/**
 * A second-hand cell in a two-column grid: picture, seller, price, time and title; the left column
 * gets 12dp outside and 4dp inside margins, the right one the reverse.
 */
fun applyGridMargins(context: Context, bean: LifeInfoBean, holder: ViewHolder) {
    AppUtils.loadImage(context, bean.thumb, holder.getView<ImageView>(R.id.iv_picture))
    AppUtils.loadImage(context, bean.face, holder.getView<ImageView>(R.id.iv_icon))
    holder.getView<TextView>(R.id.tv_contact_name).text = bean.nickname
    // A null price leaves the text empty.
    holder.getView<TextView>(R.id.tv_price).text = bean.inherent_attr?.price?.moneyFormat()
    holder.getView<TextView>(R.id.tv_time).text = bean.format_dateline
    holder.getView<TextView>(R.id.tv_title).text = bean.title
    // Margins are set only for RecyclerView.LayoutParams; any other kind leaves the row as laid
    // out.
    val lp = holder.itemView.layoutParams as? RecyclerView.LayoutParams ?: return
    val outer = dpToPx(12, context).toInt()
    val inner = dpToPx(4, context).toInt()
    // Even positions are the left column, e.g. position 0 is left and position 1 is right.
    if (holder.adapterPosition % 2 == 0) {
        lp.marginStart = outer
        lp.marginEnd = inner
    } else {
        lp.marginStart = inner
        lp.marginEnd = outer
    }
    holder.itemView.layoutParams = lp
}
