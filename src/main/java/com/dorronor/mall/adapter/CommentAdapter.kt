/*
 * Binds one product review per row: the avatar, nickname, formatted date, star rating, product
 * title and variant, review text, shop reply, like count and a strip of photo thumbnails.
 * Thumbnail taps go to the optional OnImageClickListener, and a tap on the row itself opens a web
 * page for the review's shop. Because rows are recycled, each bind rebuilds the thumbnail strip
 * from scratch.
 */
package com.dorronor.mall.adapter

import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import com.dorronor.mall.activity.WebActivity
import com.dorronor.mall.model.YpCommentBean
import com.dorronor.mall.widget.CircleImage
import com.shahuniao.waimai.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CommentAdapter : BaseItemAdapter<YpCommentBean.ItemsBean>(R.layout.mall_rv_item_comment) {
    /**
     * Stays null until setOnImageClickListener is called, and while it is null, thumbnail taps do
     * nothing.
     */
    private var listener: CommentAdapter.OnImageClickListener? = null

    override fun bindItem(holder: BaseItemAdapter.ItemViewHolder, item: YpCommentBean.ItemsBean) {
        val itemView = holder.itemView
        val ivAvatar = itemView!!.findViewById<CircleImage>(R.id.ivAvatar)
        com.bumptech.glide.Glide.with(itemView.context)
                .asBitmap()
                .load(item.face)
                .into(ivAvatar)
        val tvNickname = itemView.findViewById<TextView>(R.id.tvNickname)
        tvNickname.text = item.nickname
        // dateline is given in seconds
        val commentTime = SimpleDateFormat(itemView.context.getString(R.string.评论日期F), Locale.CHINESE).format(Date(item.dateline.toInt() * 1000L))
        val tvDate = itemView.findViewById<TextView>(R.id.tvDate)
        tvDate.text = commentTime
        val rbRating = itemView.findViewById<RatingBar>(R.id.rbRating)
        rbRating.rating = item.score.toFloat()
        val tvProductName = itemView.findViewById<TextView>(R.id.tvProductName)
        tvProductName.text = "【" + item.title + "】"
        val tvProductType = itemView.findViewById<TextView>(R.id.tvProductType)
        tvProductType.text = item.stock_name
        val tvComments = itemView.findViewById<TextView>(R.id.tvComments)
        tvComments.text = item.content
        val tvBusinessReply = itemView.findViewById<TextView>(R.id.tvBusinessReply)
        tvBusinessReply.text = item.reply
        val tvStart = itemView.findViewById<TextView>(R.id.tvStart)
        tvStart.text = item.zan
        val llPreview = itemView.findViewById<LinearLayout>(R.id.llPreview)
        // A recycled holder still holds the thumbnails of the item it showed before, so without
        // this call the images from earlier items would pile up.
        llPreview.removeAllViews()
        for ((i, image) in item.photos.withIndex()) {
            val imageView = ImageView(itemView.context)
            // The thumbnails are 70dp squares with a 10dp end margin, converted to pixels for the
            // current screen density. At density 2.0 that gives 140px by 140px with a 20px margin.
            val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, itemView.context.resources.displayMetrics).toInt()
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, itemView.context.resources.displayMetrics).toInt()
            val layoutParams = LinearLayout.LayoutParams(width, height)
            layoutParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, itemView.context.resources.displayMetrics).toInt()
            imageView.layoutParams = layoutParams
            com.bumptech.glide.Glide.with(itemView.context)
                    .asBitmap()
                    .load(image)
                    .into(imageView)
            // The listener is read when the tap happens, not when the row is bound. A listener set
            // after binding still gets the tap, and the tap is ignored if no listener is set.
            imageView.setOnClickListener {
                val shared = listener
                if (shared != null) {
                    // The full photo list is parsed into URIs on each tap, and i marks which of
                    // them was tapped.
                    val uris = item.photos.map { picUrl -> Uri.parse(picUrl) }
                    shared.onImageClick(i, uris)
                }
            }
            llPreview.addView(imageView)
        }
    }

    /**
     * The shop_id is appended to a fixed evaluation page URL, and the page opens in WebActivity.
     */
    override fun onItemClick(itemView: View, position: Int, item: YpCommentBean.ItemsBean) {
        itemView.context.startActivity(
                WebActivity.createIntent(itemView.context, "http://shop.example/willing/evaluate?shop_id=" + item.shop_id)
        )
    }

    /**
     * Replaces any previous listener, so only one receiver is active for the adapter.
     */
    fun setOnImageClickListener(listener: CommentAdapter.OnImageClickListener) {
        this.listener = listener
    }

    interface OnImageClickListener {
        /**
         * position is the index of the tapped photo within pictureUrls.
         */
        fun onImageClick(position: Int, pictureUrls: List<Uri?>)
    }

}
