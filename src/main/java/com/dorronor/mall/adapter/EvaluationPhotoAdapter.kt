/*
 * Computes one square cell size from the screen width when the adapter is built and applies it to
 * every photo it binds, so all thumbnails share the same width and height. The constructor's
 * column count and margin decide that size. Each bind loads the photo URL string into the image,
 * sizes the image, and reports taps through the shared clickListener with the position and URL.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.cart.data.AppUtils
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R

class EvaluationPhotoAdapter(context: Context, columnCount: Int, itemMargin: Int) : BaseListAdapter<String>(context) {

    val columnCount: Int
    var itemWidth: Int = 0
    var itemMargin = 0

    val tag = EvaluationPhotoAdapter::class.java.simpleName

    init {
        this.columnCount = columnCount

        val metrics = context.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val sideMargin = dipToPx(16, context).toInt()
        // The margin parameter arrives in dp and is stored in pixels, replacing the zero default.
        // Example: with a 1080-pixel screen and 3 columns, if dipToPx gives 48 for the side margin
        // and 12 for the item margin, itemWidth is (1080 - 96 - 24) / 3 = 320. Integer division
        // drops any leftover pixels.
        this.itemMargin = dipToPx(itemMargin, context).toInt()

        // Screen width minus both side margins and the gaps between columns, split evenly
        itemWidth = (screenWidth - sideMargin * 2 - (columnCount - 1) * this.itemMargin) / columnCount

        Log.e(tag, "screenWidth:$screenWidth,sideMargin:$sideMargin,itemMargin:${this.itemMargin},itemWidth:$itemWidth")
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.mall_list_item_evaluation_photo_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val imageView = holder.getView<ImageView>(R.id.iv_image)

        imageView.setOnClickListener {
            clickListener?.onResult(position, items[position])
        }

        AppUtils.loadImage(context, items[position], imageView)

        // The cast requires the image's parent in the item layout to be a FrameLayout; any other
        // parent type throws here.
        val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams

        // Height is set equal to width, so each cell is square.
        layoutParams.height = itemWidth
        layoutParams.width = itemWidth
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams.topMargin = dipToPx(8, context).toInt()

        imageView.layoutParams = layoutParams

        Log.e(tag, "position:$position,leftMargin:${layoutParams.marginStart},rightMargin:${layoutParams.marginEnd}")
    }

}
