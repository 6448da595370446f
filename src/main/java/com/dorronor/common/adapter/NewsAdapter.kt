/*
 * Shows NewsInfoBean rows, picking a video or a normal layout for each item from its type field
 * and filling the same views in both. Each bind sets the source tag, the title, formatted read and
 * comment counts and the thumbnail. It then gives the row a click listener whose body is empty.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cart.data.loadImage
import com.dorronor.common.model.NewsInfoBean
import com.shahuniao.waimai.R

class NewsAdapter(context: Context) : BaseListAdapter<NewsInfoBean>(context) {
    companion object {
        private const val TYPE_NORMAL = 18
        private const val TYPE_VIDEO = 19
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        val info = data[position]
        // The same view ids are looked up whatever the view type, so both layouts must contain all
        // of them.
        val tvType = holder.getView<TextView>(R.id.tv_type_tag)
        tvType.text = info.from
        holder.getView<TextView>(R.id.tv_content).text = info.title
        holder.getView<TextView>(R.id.tv_read_count).text = context.getString(R.string.read_count_format, info.views)
        holder.getView<TextView>(R.id.tv_comment_count).text = context.getString(R.string.comment_count_format, info.comments)
        holder.getView<ImageView>(R.id.iv_image).loadImage(info.thumb)
        holder.itemView.setOnClickListener(EmptyClickListener)
    }

    override fun getItemViewType(position: Int): Int {
        val bean = data[position]
        // Only the exact string "1" selects the video layout; null or any other type falls back to
        // the normal one.
        return if ("1" == bean.type) {
            TYPE_VIDEO
        } else {
            TYPE_NORMAL
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TYPE_VIDEO -> R.layout.list_item_news_video_layout
            else -> R.layout.list_item_news_normal_layout
        }
    }
}
